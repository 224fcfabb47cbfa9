/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Charts with x and y axes: a left and a right y axis and the touch settings.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

	private YAxis mAxisLeft = new YAxis();
	private YAxis mAxisRight = new YAxis();
	private boolean mDrawGridBackground;
	private boolean mDrawBorders;
	private boolean mDragEnabled = true;
	private boolean mScaleXEnabled = true;
	private boolean mScaleYEnabled = true;
	private boolean mPinchZoomEnabled;

	public BarLineChartBase(Context context) {
		super(context);
	}

	public BarLineChartBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public YAxis getAxisLeft() {
		return mAxisLeft;
	}

	public YAxis getAxisRight() {
		return mAxisRight;
	}

	public void setDrawGridBackground(boolean enabled) {
		mDrawGridBackground = enabled;
	}

	public boolean isDrawGridBackgroundEnabled() {
		return mDrawGridBackground;
	}

	public void setDrawBorders(boolean enabled) {
		mDrawBorders = enabled;
	}

	public boolean isDrawBordersEnabled() {
		return mDrawBorders;
	}

	public void setDragEnabled(boolean enabled) {
		mDragEnabled = enabled;
	}

	public boolean isDragEnabled() {
		return mDragEnabled;
	}

	public void setScaleEnabled(boolean enabled) {
		mScaleXEnabled = enabled;
		mScaleYEnabled = enabled;
	}

	public boolean isScaleXEnabled() {
		return mScaleXEnabled;
	}

	public boolean isScaleYEnabled() {
		return mScaleYEnabled;
	}

	public void setPinchZoom(boolean enabled) {
		mPinchZoomEnabled = enabled;
	}

	public boolean isPinchZoomEnabled() {
		return mPinchZoomEnabled;
	}
}
