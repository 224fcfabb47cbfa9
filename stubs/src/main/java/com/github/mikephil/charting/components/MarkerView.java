/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.WeakReference;

/**
 * A marker built from a layout. Subclasses fill their views in refreshContent, which the stand-in
 * chart calls when a value is highlighted.
 */
public class MarkerView extends RelativeLayout implements IMarker {

	private MPPointF mOffset = new MPPointF();
	private WeakReference<Chart> mWeakChart;

	public MarkerView(Context context, int layoutResource) {
		super(context);
		LayoutInflater.from(context).inflate(layoutResource, this);
	}

	public void setOffset(MPPointF offset) {
		mOffset = offset == null ? new MPPointF() : offset;
	}

	public void setOffset(float offsetX, float offsetY) {
		mOffset = new MPPointF(offsetX, offsetY);
	}

	@Override
	public MPPointF getOffset() {
		return mOffset;
	}

	public void setChartView(Chart chart) {
		mWeakChart = new WeakReference<Chart>(chart);
	}

	public Chart getChartView() {
		return mWeakChart == null ? null : mWeakChart.get();
	}

	@Override
	public void refreshContent(Entry e, Highlight highlight) {
	}
}
