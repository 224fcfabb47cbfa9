/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.highlight;

/**
 * A selected value: its x and the index of its data set.
 */
public class Highlight {

	private final float mX;
	private final int mDataSetIndex;

	public Highlight(float x, int dataSetIndex) {
		mX = x;
		mDataSetIndex = dataSetIndex;
	}

	public float getX() {
		return mX;
	}

	public int getDataSetIndex() {
		return mDataSetIndex;
	}
}
