/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * The single data set of a pie chart. A highlight's x is the index of the slice.
 */
public class PieData extends ChartData<PieDataSet> {

	public PieData(PieDataSet dataSet) {
		super(dataSet);
	}

	@Override
	public Entry getEntryForHighlight(Highlight highlight) {
		if (highlight.getDataSetIndex() != 0 || mDataSets.isEmpty())
			return null;
		List<PieEntry> values = mDataSets.get(0).mValues;
		int i = (int) highlight.getX();
		return i >= 0 && i < values.size() ? values.get(i) : null;
	}
}
