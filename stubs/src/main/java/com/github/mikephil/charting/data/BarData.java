/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * The bar series of a chart, with the bar width in x units.
 */
public class BarData extends ChartData<IBarDataSet> {

	private float mBarWidth = 1f;

	public BarData() {
		super();
	}

	public BarData(IBarDataSet... dataSets) {
		super(dataSets);
	}

	public void setBarWidth(float barWidth) {
		mBarWidth = barWidth;
	}

	public float getBarWidth() {
		return mBarWidth;
	}

	/** Width of one group: one bar and one bar space per data set, plus the group space. */
	public float getGroupWidth(float groupSpace, float barSpace) {
		return mDataSets.size() * (mBarWidth + barSpace) + groupSpace;
	}

	/**
	 * Puts the i-th bar of every data set side by side in group i: group i starts at
	 * fromX + i * groupWidth, half the group space comes first, then each bar with half a bar
	 * space on either side. Each entry's x becomes the centre of its bar.
	 */
	public void groupBars(float fromX, float groupSpace, float barSpace) {
		float groupWidth = getGroupWidth(groupSpace, barSpace);
		for (int s = 0; s < mDataSets.size(); s++) {
			IBarDataSet set = mDataSets.get(s);
			float inGroup = groupSpace / 2f + s * (mBarWidth + barSpace) + barSpace / 2f + mBarWidth / 2f;
			for (int i = 0; i < set.getEntryCount(); i++) {
				BarEntry e = set.getEntryForIndex(i);
				if (e != null)
					e.setX(fromX + i * groupWidth + inGroup);
			}
		}
	}
}
