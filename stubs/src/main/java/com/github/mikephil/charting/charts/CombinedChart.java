/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

/**
 * A bar-and-line chart View that keeps its data.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> {

	public enum DrawOrder {
		BAR, LINE
	}

	public CombinedChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawOrder(DrawOrder[] order) {
	}

	public void setDrawBarShadow(boolean enabled) {
	}

	public void setHighlightFullBarEnabled(boolean enabled) {
	}
}
