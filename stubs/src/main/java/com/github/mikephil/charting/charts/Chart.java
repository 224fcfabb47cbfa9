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
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Base of the charts: a plain View that keeps its data and its parts, and tells its listener and
 * marker about a highlight. The look settings are not kept.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

	private T mData;
	private Description mDescription = new Description();
	private Legend mLegend = new Legend();
	private XAxis mXAxis = new XAxis();
	private OnChartValueSelectedListener mSelectionListener;
	private MarkerView mMarker;

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(T data) {
		mData = data;
	}

	public T getData() {
		return mData;
	}

	public Description getDescription() {
		return mDescription;
	}

	public void setDescription(Description desc) {
		mDescription = desc;
	}

	public void setNoDataText(String text) {
	}

	public void setNoDataTextColor(int color) {
	}

	public void setExtraOffsets(float left, float top, float right, float bottom) {
	}

	public void setDragDecelerationFrictionCoef(float newValue) {
	}

	public Legend getLegend() {
		return mLegend;
	}

	public XAxis getXAxis() {
		return mXAxis;
	}

	/** Nothing is animated. */
	public void animateX(int durationMillis, Easing.EasingOption option) {
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
		mSelectionListener = l;
	}

	public void setMarker(MarkerView marker) {
		mMarker = marker;
	}

	/**
	 * Highlights the value at x in the given data set: when the data set has an entry there, the
	 * marker is refreshed and the listener gets onValueSelected with the entry and a Highlight whose
	 * getX() is x; otherwise the listener gets onNothingSelected.
	 */
	public void highlightValue(float x, int dataSetIndex) {
		Highlight high = new Highlight(x, dataSetIndex);
		Entry e = mData == null ? null : mData.getEntryForHighlight(high);
		if (e != null && mMarker != null)
			mMarker.refreshContent(e, high);
		if (mSelectionListener != null) {
			if (e == null)
				mSelectionListener.onNothingSelected();
			else
				mSelectionListener.onValueSelected(e, high);
		}
	}
}
