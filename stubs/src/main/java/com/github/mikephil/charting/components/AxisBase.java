/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.components;

/**
 * Range and step settings of an axis. NaN means "not set".
 */
public abstract class AxisBase extends ComponentBase {

	protected float mAxisMaximum = Float.NaN;
	protected float mAxisMinimum = Float.NaN;
	protected float mGranularity = 1f;
	protected boolean mGranularityEnabled;

	public void setAxisMaximum(float max) {
		mAxisMaximum = max;
	}

	public float getAxisMaximum() {
		return mAxisMaximum;
	}

	public void setAxisMinimum(float min) {
		mAxisMinimum = min;
	}

	public float getAxisMinimum() {
		return mAxisMinimum;
	}

	public void setGranularity(float granularity) {
		mGranularity = granularity;
		mGranularityEnabled = true;
	}

	public float getGranularity() {
		return mGranularity;
	}

	public boolean isGranularityEnabled() {
		return mGranularityEnabled;
	}
}
