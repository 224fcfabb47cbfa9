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

/**
 * A marker built from a layout. Subclasses fill their views in refreshContent, which the stand-in
 * chart calls when a value is highlighted.
 */
public class MarkerView extends RelativeLayout {

	public MarkerView(Context context, int layoutResource) {
		super(context);
		LayoutInflater.from(context).inflate(layoutResource, this);
	}

	/** Where the marker sits relative to the value; nothing is drawn, so it is not used. */
	public MPPointF getOffset() {
		return new MPPointF(0f, 0f);
	}

	public void setChartView(Chart chart) {
	}

	public void refreshContent(Entry e, Highlight highlight) {
	}
}
