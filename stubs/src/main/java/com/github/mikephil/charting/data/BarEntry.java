/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.data;

/**
 * One bar: its x and its height.
 */
public class BarEntry extends Entry {

	public BarEntry(float x, float y) {
		super(x, y);
	}
}
