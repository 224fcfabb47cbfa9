/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the entries, label, colours and value-label settings of one data set.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {

	protected List<T> mValues;
	private String mLabel;
	protected List<Integer> mColors = new ArrayList<Integer>();
	private IValueFormatter mValueFormatter;
	private int mValueTextColor = 0xFF000000;
	private float mValueTextSize = 10f;
	private boolean mDrawValues = true;

	public DataSet(List<T> values, String label) {
		mValues = values == null ? new ArrayList<T>() : values;
		mLabel = label;
		mColors.add(0xFF4A90D9);
	}

	public List<T> getValues() {
		return mValues;
	}

	@Override
	public String getLabel() {
		return mLabel;
	}

	@Override
	public int getEntryCount() {
		return mValues.size();
	}

	@Override
	public T getEntryForIndex(int index) {
		return index >= 0 && index < mValues.size() ? mValues.get(index) : null;
	}

	@Override
	public T getEntryForXValue(float xValue) {
		for (T e : mValues) {
			if (e.getX() == xValue)
				return e;
		}
		return null;
	}

	public void setColor(int color) {
		mColors.clear();
		mColors.add(color);
	}

	public void setColors(List<Integer> colors) {
		mColors = colors;
	}

	public List<Integer> getColors() {
		return mColors;
	}

	/** The colour for the given entry index; colours repeat when there are fewer of them. */
	public int getColor(int index) {
		return mColors.get(index % mColors.size());
	}

	public int getColor() {
		return mColors.get(0);
	}

	@Override
	public void setValueFormatter(IValueFormatter f) {
		mValueFormatter = f;
	}

	@Override
	public IValueFormatter getValueFormatter() {
		return mValueFormatter;
	}

	@Override
	public void setValueTextColor(int color) {
		mValueTextColor = color;
	}

	@Override
	public int getValueTextColor() {
		return mValueTextColor;
	}

	@Override
	public void setValueTextSize(float size) {
		mValueTextSize = size;
	}

	@Override
	public float getValueTextSize() {
		return mValueTextSize;
	}

	public void setDrawValues(boolean enabled) {
		mDrawValues = enabled;
	}

	public boolean isDrawValuesEnabled() {
		return mDrawValues;
	}
}
