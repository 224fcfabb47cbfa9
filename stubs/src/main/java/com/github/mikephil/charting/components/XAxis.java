/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.components;

/**
 * The x axis and where its labels go (not kept).
 */
public class XAxis extends AxisBase {

	public enum XAxisPosition {
		BOTTOM
	}

	public void setPosition(XAxisPosition pos) {
	}
}
