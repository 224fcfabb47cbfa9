/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.components;

/**
 * What every chart part has: enabled flag and text size (not kept).
 */
public abstract class ComponentBase {

	public void setEnabled(boolean enabled) {
	}

	public void setTextSize(float size) {
	}
}
