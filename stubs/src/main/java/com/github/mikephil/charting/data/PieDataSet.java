/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The slices of a pie chart; how their labels are laid out is not kept.
 */
public class PieDataSet extends DataSet<PieEntry> {

	public enum ValuePosition {
		OUTSIDE_SLICE
	}

	public PieDataSet(List<PieEntry> yVals, String label) {
		super(yVals);
	}

	public void setSliceSpace(float spaceDp) {
	}

	public void setSelectionShift(float shift) {
	}

	public void setValueLinePart1OffsetPercentage(float valueLinePart1OffsetPercentage) {
	}

	public void setValueLinePart1Length(float valueLinePart1Length) {
	}

	public void setValueLinePart2Length(float valueLinePart2Length) {
	}

	public void setYValuePosition(ValuePosition yValuePosition) {
	}
}
