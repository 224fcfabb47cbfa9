/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The points of one line and how the line and its circles look.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

	private float mLineWidth = 1f;
	private float mHighlightLineWidth = 1f;
	private float mCircleRadius = 4f;
	private List<Integer> mCircleColors = new ArrayList<Integer>();

	public LineDataSet(List<Entry> yVals, String label) {
		super(yVals, label);
		mCircleColors.add(0xFF4A90D9);
	}

	public void setLineWidth(float width) {
		mLineWidth = width;
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	public void setHighlightLineWidth(float width) {
		mHighlightLineWidth = width;
	}

	public float getHighlightLineWidth() {
		return mHighlightLineWidth;
	}

	public void setCircleRadius(float radius) {
		mCircleRadius = radius;
	}

	public float getCircleRadius() {
		return mCircleRadius;
	}

	/** Older name of setCircleRadius. */
	@Deprecated
	public void setCircleSize(float size) {
		setCircleRadius(size);
	}

	public void setCircleColor(int color) {
		mCircleColors.clear();
		mCircleColors.add(color);
	}

	public void setCircleColors(int... colors) {
		mCircleColors.clear();
		for (int c : colors)
			mCircleColors.add(c);
	}

	public List<Integer> getCircleColors() {
		return mCircleColors;
	}
}
