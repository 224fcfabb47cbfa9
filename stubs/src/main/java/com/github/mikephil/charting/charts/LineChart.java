/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;

/**
 * A line chart View that keeps its data.
 */
public class LineChart extends BarLineChartBase<LineData> {

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
