/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.data;

/**
 * One value of a chart: its x and its y.
 */
public class Entry {

	float x;
	private final float y;

	public Entry(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getY() {
		return y;
	}
}
