/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * The lines of a line chart.
 */
public class LineData extends ChartData<ILineDataSet> {

	public LineData() {
		super();
	}

	public LineData(ILineDataSet... dataSets) {
		super(dataSets);
	}
}
