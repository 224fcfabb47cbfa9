/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The data sets a chart shows. The value-label setters apply to every data set held.
 */
public class ChartData<T extends IDataSet<? extends Entry>> {

	protected List<T> mDataSets;

	public ChartData() {
		mDataSets = new ArrayList<T>();
	}

	@SafeVarargs
	public ChartData(T... dataSets) {
		mDataSets = new ArrayList<T>(Arrays.asList(dataSets));
	}

	public ChartData(List<T> sets) {
		mDataSets = sets;
	}

	public List<T> getDataSets() {
		return mDataSets;
	}

	public int getDataSetCount() {
		return getDataSets().size();
	}

	public T getDataSetByIndex(int index) {
		List<T> sets = getDataSets();
		return index >= 0 && index < sets.size() ? sets.get(index) : null;
	}

	public void addDataSet(T d) {
		if (d != null)
			mDataSets.add(d);
	}

	public int getEntryCount() {
		int count = 0;
		for (T set : getDataSets())
			count += set.getEntryCount();
		return count;
	}

	/** The entry the highlight points at: the first one of its data set with the highlight's x. */
	public Entry getEntryForHighlight(Highlight highlight) {
		T set = getDataSetByIndex(highlight.getDataSetIndex());
		return set == null ? null : set.getEntryForXValue(highlight.getX());
	}

	public void setValueFormatter(IValueFormatter f) {
		if (f == null)
			return;
		for (T set : getDataSets())
			set.setValueFormatter(f);
	}

	public void setValueTextColor(int color) {
		for (T set : getDataSets())
			set.setValueTextColor(color);
	}

	public void setValueTextSize(float size) {
		for (T set : getDataSets())
			set.setValueTextSize(size);
	}
}
