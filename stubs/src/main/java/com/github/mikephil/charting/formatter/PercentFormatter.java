/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Shows a value with one decimal and a percent sign: 23.5f gives "23.5 %".
 */
public class PercentFormatter implements IValueFormatter {

	private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

	@Override
	public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
		return mFormat.format(value) + " %";
	}
}
