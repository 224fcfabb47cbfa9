/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Round charts: they add a rotation angle.
 */
public abstract class PieRadarChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

	private float mRotationAngle = 0f;

	public PieRadarChartBase(Context context) {
		super(context);
	}

	public PieRadarChartBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PieRadarChartBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setRotationAngle(float angle) {
		mRotationAngle = angle;
	}

	public float getRotationAngle() {
		return mRotationAngle;
	}
}
