/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

/**
 * Charts with x and y axes: a left and a right y axis and the touch settings (not kept).
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

	private YAxis mAxisLeft = new YAxis();
	private YAxis mAxisRight = new YAxis();

	public BarLineChartBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YAxis getAxisLeft() {
		return mAxisLeft;
	}

	public YAxis getAxisRight() {
		return mAxisRight;
	}

	public void setDrawGridBackground(boolean enabled) {
	}

	public void setDrawBorders(boolean enabled) {
	}

	public void setDragEnabled(boolean enabled) {
	}

	public void setScaleEnabled(boolean enabled) {
	}

	public void setPinchZoom(boolean enabled) {
	}
}
