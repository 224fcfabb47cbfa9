/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.data;

/**
 * The lines of a line chart.
 */
public class LineData extends ChartData<LineDataSet> {

	public LineData(LineDataSet... dataSets) {
		super(dataSets);
	}
}
