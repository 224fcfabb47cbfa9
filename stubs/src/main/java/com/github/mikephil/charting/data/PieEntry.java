/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.data;

/**
 * A pie slice: the value is the y, and the slice is found by its position in the data set.
 */
public class PieEntry extends Entry {

	private final String label;

	public PieEntry(float value, String label) {
		super(0f, value);
		this.label = label;
	}

	public PieEntry(float value, String label, Object data) {
		super(0f, value, data);
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
