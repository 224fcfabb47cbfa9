/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * The bars of one series.
 */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

	public BarDataSet(List<BarEntry> yVals, String label) {
		super(yVals, label);
	}
}
