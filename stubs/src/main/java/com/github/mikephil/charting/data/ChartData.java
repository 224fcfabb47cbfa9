/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The data sets a chart shows. The value-label settings are not kept.
 */
public class ChartData<T extends DataSet<?>> {

	final List<T> mDataSets;

	@SafeVarargs
	ChartData(T... dataSets) {
		mDataSets = new ArrayList<T>(Arrays.asList(dataSets));
	}

	public List<? extends DataSet<?>> getDataSets() {
		return mDataSets;
	}

	public void addDataSet(T d) {
		if (d != null)
			mDataSets.add(d);
	}

	/**
	 * The entry the highlight points at: the first one with the highlight's x in the data set of
	 * the highlight's index, or null.
	 */
	public Entry getEntryForHighlight(Highlight highlight) {
		List<? extends DataSet<?>> sets = getDataSets();
		int index = highlight.getDataSetIndex();
		if (index < 0 || index >= sets.size())
			return null;
		for (Entry e : sets.get(index).mValues) {
			if (e.x == highlight.getX())
				return e;
		}
		return null;
	}

	public void setValueFormatter(IValueFormatter f) {
	}

	public void setValueTextColor(int color) {
	}

	public void setValueTextSize(float size) {
	}
}
