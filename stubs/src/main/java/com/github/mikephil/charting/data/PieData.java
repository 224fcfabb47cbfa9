/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/**
 * The single data set of a pie chart. A highlight's x is the index of the slice.
 */
public class PieData extends ChartData<IPieDataSet> {

	public PieData() {
		super();
	}

	public PieData(IPieDataSet dataSet) {
		super(dataSet);
	}

	public void setDataSet(IPieDataSet dataSet) {
		mDataSets.clear();
		mDataSets.add(dataSet);
	}

	public IPieDataSet getDataSet() {
		return mDataSets.isEmpty() ? null : mDataSets.get(0);
	}

	@Override
	public Entry getEntryForHighlight(Highlight highlight) {
		IPieDataSet set = getDataSet();
		return set == null ? null : set.getEntryForIndex((int) highlight.getX());
	}
}
