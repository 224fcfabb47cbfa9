/*
 * Value formatter for chart data that returns an empty string for every value, so any data set
 * using it shows no value labels.
 */
package com.normemex.cloud.ui.home.performance;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class IntFormatter implements ValueFormatter, IValueFormatter {

	@Override
	public String getFormattedValue(float value, Entry entry, int dataSetIndex,
			ViewPortHandler viewPortHandler) {
		//不显示数值
		 return "";
	}

}
