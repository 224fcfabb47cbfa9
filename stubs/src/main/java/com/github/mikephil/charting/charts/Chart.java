/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Base of the charts: a plain View that keeps its settings, its data and its highlight, and tells
 * its listener and marker about a highlight.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

	protected T mData;
	private Description mDescription = new Description();
	private Legend mLegend = new Legend();
	protected XAxis mXAxis = new XAxis();
	private String mNoDataText = "No data";
	private int mNoDataTextColor = 0xFF000000;
	private float[] mExtraOffsets = new float[4];
	private float mDragDecelerationFrictionCoef = 0f;
	private OnChartValueSelectedListener mSelectionListener;
	private IMarker mMarker;
	private Highlight[] mIndicesToHighlight;
	private int mAnimationMillis;

	public Chart(Context context) {
		super(context);
	}

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Chart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Keeps the data and clears any highlight. */
	public void setData(T data) {
		mData = data;
		mIndicesToHighlight = null;
	}

	public T getData() {
		return mData;
	}

	public void clear() {
		mData = null;
		mIndicesToHighlight = null;
	}

	public Description getDescription() {
		return mDescription;
	}

	public void setDescription(Description desc) {
		mDescription = desc;
	}

	public void setNoDataText(String text) {
		mNoDataText = text;
	}

	public String getNoDataText() {
		return mNoDataText;
	}

	public void setNoDataTextColor(int color) {
		mNoDataTextColor = color;
	}

	public int getNoDataTextColor() {
		return mNoDataTextColor;
	}

	/** left, top, right, bottom */
	public void setExtraOffsets(float left, float top, float right, float bottom) {
		mExtraOffsets = new float[] { left, top, right, bottom };
	}

	public float[] getExtraOffsets() {
		return mExtraOffsets;
	}

	public void setDragDecelerationFrictionCoef(float newValue) {
		mDragDecelerationFrictionCoef = newValue;
	}

	public float getDragDecelerationFrictionCoef() {
		return mDragDecelerationFrictionCoef;
	}

	public Legend getLegend() {
		return mLegend;
	}

	public XAxis getXAxis() {
		return mXAxis;
	}

	/** Records the duration; nothing is animated. */
	public void animateX(int durationMillis, Easing.EasingOption option) {
		mAnimationMillis = durationMillis;
	}

	public int getAnimationMillis() {
		return mAnimationMillis;
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
		mSelectionListener = l;
	}

	public OnChartValueSelectedListener getOnChartValueSelectedListener() {
		return mSelectionListener;
	}

	public void setMarker(IMarker marker) {
		mMarker = marker;
	}

	public IMarker getMarker() {
		return mMarker;
	}

	public Highlight[] getHighlighted() {
		return mIndicesToHighlight;
	}

	public boolean valuesToHighlight() {
		return mIndicesToHighlight != null && mIndicesToHighlight.length > 0;
	}

	/**
	 * Highlights the value at x in the given data set and tells the listener: onValueSelected
	 * with the entry and a Highlight whose getX() is x when the data set has an entry there,
	 * otherwise the highlight is cleared and onNothingSelected is called.
	 */
	public void highlightValue(float x, int dataSetIndex) {
		if (mData == null || dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount())
			highlightValue(null);
		else
			highlightValue(new Highlight(x, dataSetIndex));
	}

	/** null clears the highlight. */
	public void highlightValue(Highlight high) {
		Entry e = null;
		if (high != null && mData != null)
			e = mData.getEntryForHighlight(high);
		if (e == null) {
			mIndicesToHighlight = null;
		} else {
			mIndicesToHighlight = new Highlight[] { high };
			if (mMarker != null)
				mMarker.refreshContent(e, high);
		}
		if (mSelectionListener != null) {
			if (e == null)
				mSelectionListener.onNothingSelected();
			else
				mSelectionListener.onValueSelected(e, high);
		}
		invalidate();
	}
}
