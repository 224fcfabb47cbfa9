/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Told when a chart value is selected, or when the selection is cleared.
 */
public interface OnChartValueSelectedListener {

	void onValueSelected(Entry e, Highlight h);

	void onNothingSelected();
}
