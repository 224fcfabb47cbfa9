/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

/**
 * A labelled list of entries with the look of their value labels.
 */
public interface IDataSet<T extends Entry> {

	String getLabel();

	int getEntryCount();

	T getEntryForIndex(int index);

	/** The first entry whose x equals xValue, or null. */
	T getEntryForXValue(float xValue);

	void setValueFormatter(IValueFormatter f);

	IValueFormatter getValueFormatter();

	void setValueTextColor(int color);

	int getValueTextColor();

	void setValueTextSize(float size);

	float getValueTextSize();
}
