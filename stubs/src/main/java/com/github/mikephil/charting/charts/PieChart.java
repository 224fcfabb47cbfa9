/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

/**
 * A pie chart View that keeps its data and settings.
 */
public class PieChart extends PieRadarChartBase<PieData> {

	private CharSequence mCenterText = "";
	private float mCenterTextSize = 10f;
	private boolean mDrawCenterText = true;
	private boolean mUsePercentValues;
	private int mTransparentCircleColor = 0xFFFFFFFF;
	private int mTransparentCircleAlpha = 255;
	private int mEntryLabelColor = 0xFFFFFFFF;
	private float mEntryLabelTextSize = 10f;
	private boolean mDrawEntryLabels = true;

	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PieChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setCenterText(CharSequence text) {
		mCenterText = text == null ? "" : text;
	}

	public CharSequence getCenterText() {
		return mCenterText;
	}

	public void setCenterTextSize(float sizeDp) {
		mCenterTextSize = sizeDp;
	}

	public float getCenterTextSize() {
		return mCenterTextSize;
	}

	public void setDrawCenterText(boolean enabled) {
		mDrawCenterText = enabled;
	}

	public boolean isDrawCenterTextEnabled() {
		return mDrawCenterText;
	}

	public void setUsePercentValues(boolean enabled) {
		mUsePercentValues = enabled;
	}

	public boolean isUsePercentValuesEnabled() {
		return mUsePercentValues;
	}

	public void setTransparentCircleColor(int color) {
		mTransparentCircleColor = color;
	}

	public int getTransparentCircleColor() {
		return mTransparentCircleColor;
	}

	public void setTransparentCircleAlpha(int alpha) {
		mTransparentCircleAlpha = alpha;
	}

	public int getTransparentCircleAlpha() {
		return mTransparentCircleAlpha;
	}

	public void setEntryLabelColor(int color) {
		mEntryLabelColor = color;
	}

	public int getEntryLabelColor() {
		return mEntryLabelColor;
	}

	public void setEntryLabelTextSize(float size) {
		mEntryLabelTextSize = size;
	}

	public float getEntryLabelTextSize() {
		return mEntryLabelTextSize;
	}

	public void setDrawEntryLabels(boolean enabled) {
		mDrawEntryLabels = enabled;
	}

	public boolean isDrawEntryLabelsEnabled() {
		return mDrawEntryLabels;
	}
}
