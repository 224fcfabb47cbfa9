package com.normemex.cloud.ui.home.performance;

import android.text.TextUtils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.normemex.cloud.beans.GetPlantProjectAchiBean;

import java.util.List;

/**
 * Pie value labels taken from the messages the slices were built from, each slice labelled by
 * its title: the message's floatValue ("占比或额度"), or its proportion text when that is empty.
 */
public class MyPercentFormatter implements IValueFormatter {

	private List<GetPlantProjectAchiBean.Message> list;

	public MyPercentFormatter(List<GetPlantProjectAchiBean.Message> list) {
		this.list = list;
	}

	@Override
	public String getFormattedValue(float value, Entry entry, int dataSetIndex,
			ViewPortHandler viewPortHandler) {
		String label = ((PieEntry) entry).getLabel();
		for (GetPlantProjectAchiBean.Message message : list) {
			if (TextUtils.equals(label, message.getMessageTitle()))
				return !TextUtils.isEmpty(message.getFloatValue()) ? message.getFloatValue()
						: message.getProportion();
		}
		return value + "%";
	}
}
