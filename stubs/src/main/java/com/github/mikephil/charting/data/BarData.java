/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The bar series of a chart, with the bar width in x units.
 */
public class BarData extends ChartData<BarDataSet> {

	private float mBarWidth = 1f;

	public BarData(BarDataSet... dataSets) {
		super(dataSets);
	}

	public void setBarWidth(float barWidth) {
		mBarWidth = barWidth;
	}

	/**
	 * Puts the i-th bar of every data set side by side in group i. A group is one bar and one bar
	 * space per data set, plus the group space; group i starts at fromX + i * group width, half the
	 * group space comes first, then each bar with half a bar space on either side. Each entry's x
	 * becomes the centre of its bar.
	 */
	public void groupBars(float fromX, float groupSpace, float barSpace) {
		float groupWidth = mDataSets.size() * (mBarWidth + barSpace) + groupSpace;
		for (int s = 0; s < mDataSets.size(); s++) {
			float inGroup = groupSpace / 2f + s * (mBarWidth + barSpace) + barSpace / 2f + mBarWidth / 2f;
			List<BarEntry> values = mDataSets.get(s).mValues;
			for (int i = 0; i < values.size(); i++)
				values.get(i).x = fromX + i * groupWidth + inGroup;
		}
	}
}
