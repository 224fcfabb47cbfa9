/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.data;

/**
 * One value of a chart: its x, its y and any object the caller attaches to it.
 */
public class Entry {

	float x;
	private final float y;
	private Object data;

	public Entry(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Entry(float x, float y, Object data) {
		this(x, y);
		this.data = data;
	}

	public Object getData() {
		return data;
	}

	public float getY() {
		return y;
	}
}
