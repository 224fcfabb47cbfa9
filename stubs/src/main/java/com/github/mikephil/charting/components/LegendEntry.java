/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.components;

/**
 * One legend line: a label and a colour.
 */
public class LegendEntry {

	public String label;
	public int formColor;

	public LegendEntry() {
	}
}
