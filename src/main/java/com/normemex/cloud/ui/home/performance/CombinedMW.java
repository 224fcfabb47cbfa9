package com.normemex.cloud.ui.home.performance;

import android.content.Context;

import com.normemex.views.chart.MyMarkerView;

/**
 * Marker for the combined customer chart: the same value bubble as MyMarkerView, so customer
 * counts show as whole numbers.
 */
public class CombinedMW extends MyMarkerView {

	public CombinedMW(Context context, int layoutResource) {
		super(context, layoutResource);
	}
}
