/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.utils;

/**
 * A point with float coordinates.
 */
public class MPPointF {

	public float x;
	public float y;

	public MPPointF() {
	}

	public MPPointF(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
