/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.utils;

/**
 * A point with float coordinates. Nothing is drawn, so nothing reads them and they are not kept.
 */
public class MPPointF {

	public MPPointF(float x, float y) {
	}
}
