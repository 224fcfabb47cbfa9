package com.normemex.cloud.ui.home.performance;

import android.text.TextUtils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.normemex.cloud.beans.GetPlantProjectAchiBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Pie value labels taken from the messages the slices were built from (same order as the
 * entries). A slice is matched to its message by title and value; its label is the message's
 * floatValue ("占比或额度"), or its proportion text when that is empty. A slice with no
 * matching message shows its value with a percent sign.
 */
public class MyPercentFormatter implements IValueFormatter {

	private List<GetPlantProjectAchiBean.Message> list;
	private DecimalFormat format = new DecimalFormat("###,###,##0.0");

	public MyPercentFormatter(List<GetPlantProjectAchiBean.Message> list) {
		this.list = list;
	}

	@Override
	public String getFormattedValue(float value, Entry entry, int dataSetIndex,
			ViewPortHandler viewPortHandler) {
		GetPlantProjectAchiBean.Message message = find(value, entry);
		if (message == null) {
			return format.format(value) + " %";
		}
		return !TextUtils.isEmpty(message.getFloatValue()) ? message.getFloatValue()
				: message.getProportion();
	}

	private GetPlantProjectAchiBean.Message find(float value, Entry entry) {
		if (list == null) {
			return null;
		}
		String label = entry instanceof PieEntry ? ((PieEntry) entry).getLabel() : null;
		GetPlantProjectAchiBean.Message byValue = null;
		for (GetPlantProjectAchiBean.Message message : list) {
			if (proportion(message) != value) {
				continue;
			}
			if (label == null || label.equals(message.getMessageTitle())) {
				return message;
			}
			if (byValue == null) {
				byValue = message;
			}
		}
		return byValue;
	}

	/**
	 * The slice value the screen built from this message: the proportion without its last
	 * character ("25.5%" gives 25.5).
	 */
	private float proportion(GetPlantProjectAchiBean.Message message) {
		String text = message.getProportion();
		if (text == null || text.length() < 2) {
			return Float.NaN;
		}
		try {
			return Float.parseFloat(text.substring(0, text.length() - 1));
		} catch (NumberFormatException e) {
			return Float.NaN;
		}
	}
}
