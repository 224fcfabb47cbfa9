/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The bars of one series.
 */
public class BarDataSet extends DataSet<BarEntry> {

	public BarDataSet(List<BarEntry> yVals, String label) {
		super(yVals);
	}
}
