/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One line data and one bar data shown in the same chart. The data sets are those of the line
 * data followed by those of the bar data.
 */
public class CombinedData extends ChartData<DataSet<?>> {

	private LineData mLineData;
	private BarData mBarData;

	public void setData(LineData data) {
		mLineData = data;
	}

	public void setData(BarData data) {
		mBarData = data;
	}

	@Override
	public List<DataSet<?>> getDataSets() {
		List<DataSet<?>> all = new ArrayList<DataSet<?>>();
		if (mLineData != null)
			all.addAll(mLineData.mDataSets);
		if (mBarData != null)
			all.addAll(mBarData.mDataSets);
		return all;
	}
}
