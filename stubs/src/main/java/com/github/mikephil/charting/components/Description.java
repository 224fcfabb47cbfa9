/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.components;

/**
 * The description text of a chart (not kept).
 */
public class Description extends ComponentBase {

	public void setText(String text) {
	}
}
