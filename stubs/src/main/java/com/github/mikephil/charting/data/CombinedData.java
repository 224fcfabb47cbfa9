/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * One line data and one bar data shown in the same chart. The data sets are those of the line
 * data followed by those of the bar data.
 */
public class CombinedData extends ChartData<IDataSet<? extends Entry>> {

	private LineData mLineData;
	private BarData mBarData;

	public CombinedData() {
		super();
	}

	public void setData(LineData data) {
		mLineData = data;
	}

	public void setData(BarData data) {
		mBarData = data;
	}

	public LineData getLineData() {
		return mLineData;
	}

	public BarData getBarData() {
		return mBarData;
	}

	@Override
	public List<IDataSet<? extends Entry>> getDataSets() {
		List<IDataSet<? extends Entry>> all = new ArrayList<IDataSet<? extends Entry>>();
		if (mLineData != null)
			all.addAll(mLineData.getDataSets());
		if (mBarData != null)
			all.addAll(mBarData.getDataSets());
		return all;
	}

	@Override
	public void addDataSet(IDataSet<? extends Entry> d) {
		throw new UnsupportedOperationException("add data sets to the line or bar data");
	}
}
