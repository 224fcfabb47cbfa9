/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.components;

/**
 * Range and step settings of an axis (not kept).
 */
public abstract class AxisBase extends ComponentBase {

	public void setAxisMaximum(float max) {
	}

	public void setAxisMinimum(float min) {
	}

	public void setGranularity(float granularity) {
	}
}
