/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.utils;

/**
 * The drawing area of a chart. The stand-in draws nothing, so it holds no state.
 */
public class ViewPortHandler {
}
