/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

/**
 * A pie chart View that keeps its data; the look settings are not kept.
 */
public class PieChart extends Chart<PieData> {

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRotationAngle(float angle) {
	}

	public void setCenterText(CharSequence text) {
	}

	public void setCenterTextSize(float sizeDp) {
	}

	public void setDrawCenterText(boolean enabled) {
	}

	public void setUsePercentValues(boolean enabled) {
	}

	public void setTransparentCircleColor(int color) {
	}

	public void setTransparentCircleAlpha(int alpha) {
	}

	public void setEntryLabelColor(int color) {
	}

	public void setEntryLabelTextSize(float size) {
	}

	public void setDrawEntryLabels(boolean enabled) {
	}
}
