/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.highlight;

/**
 * A selected value: its x, its y (NaN when unknown) and the index of its data set.
 */
public class Highlight {

	private float mX;
	private float mY = Float.NaN;
	private int mDataSetIndex;

	public Highlight(float x, int dataSetIndex) {
		this.mX = x;
		this.mDataSetIndex = dataSetIndex;
	}

	public Highlight(float x, float y, int dataSetIndex) {
		this.mX = x;
		this.mY = y;
		this.mDataSetIndex = dataSetIndex;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public int getDataSetIndex() {
		return mDataSetIndex;
	}

	@Override
	public String toString() {
		return "Highlight, x: " + mX + ", y: " + mY + ", dataSetIndex: " + mDataSetIndex;
	}
}
