/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.components;

/**
 * A y axis (a bar/line chart has a left and a right one).
 */
public class YAxis extends AxisBase {
}
