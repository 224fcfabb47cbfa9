package com.normemex.cloud.ui.home.performance;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * One formatter can serve several data sets: dataSetIndex tells them apart, and the entry gives
 * access to the point's own data.
 */
public interface ValueFormatter {

    /**
     * Called when a value (from labels inside the chart) is formatted
     * before being drawn.
     *
     * @param value           The value to be formatted
     * @param entry           The entry object containing all information about the Entry
     * @param dataSetIndex    The index of the DataSet the entry in focus belongs to
     * @param viewPortHandler provides information about the current chart state (scale, translation, ...)
     * @return The formatted label ready for being drawn
     */
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
