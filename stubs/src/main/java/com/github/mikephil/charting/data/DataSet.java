/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the entries of one data set; the look settings are not kept.
 */
public abstract class DataSet<T extends Entry> {

	final List<T> mValues;

	DataSet(List<T> values) {
		mValues = values == null ? new ArrayList<T>() : values;
	}

	public List<T> getValues() {
		return mValues;
	}

	public void setColor(int color) {
	}

	public void setColors(List<Integer> colors) {
	}

	public void setValueFormatter(IValueFormatter f) {
	}

	public void setValueTextColor(int color) {
	}

	public void setValueTextSize(float size) {
	}

	public void setDrawValues(boolean enabled) {
	}
}
