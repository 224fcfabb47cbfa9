/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

/**
 * The slices of a pie chart and how their labels are laid out.
 */
public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {

	public enum ValuePosition {
		INSIDE_SLICE, OUTSIDE_SLICE
	}

	private float mSliceSpace;
	private float mSelectionShift = 0f;
	private float mValueLinePart1OffsetPercentage = 0f;
	private float mValueLinePart1Length = 0f;
	private float mValueLinePart2Length = 0f;
	private ValuePosition mYValuePosition = ValuePosition.INSIDE_SLICE;

	public PieDataSet(List<PieEntry> yVals, String label) {
		super(yVals, label);
	}

	public void setSliceSpace(float spaceDp) {
		mSliceSpace = spaceDp;
	}

	public float getSliceSpace() {
		return mSliceSpace;
	}

	public void setSelectionShift(float shift) {
		mSelectionShift = shift;
	}

	public float getSelectionShift() {
		return mSelectionShift;
	}

	public void setValueLinePart1OffsetPercentage(float valueLinePart1OffsetPercentage) {
		mValueLinePart1OffsetPercentage = valueLinePart1OffsetPercentage;
	}

	public float getValueLinePart1OffsetPercentage() {
		return mValueLinePart1OffsetPercentage;
	}

	public void setValueLinePart1Length(float valueLinePart1Length) {
		mValueLinePart1Length = valueLinePart1Length;
	}

	public float getValueLinePart1Length() {
		return mValueLinePart1Length;
	}

	public void setValueLinePart2Length(float valueLinePart2Length) {
		mValueLinePart2Length = valueLinePart2Length;
	}

	public float getValueLinePart2Length() {
		return mValueLinePart2Length;
	}

	public void setYValuePosition(ValuePosition yValuePosition) {
		mYValuePosition = yValuePosition;
	}

	public ValuePosition getYValuePosition() {
		return mYValuePosition;
	}
}
