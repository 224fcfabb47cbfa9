package com.normemex.views.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.normemex.cloud.R;

import java.text.DecimalFormat;

/**
 * Marker shown over the highlighted chart value: the layout's tvContent shows the entry's y
 * value, whole numbers without decimals ("12"), others with up to two ("12.5"). The marker sits
 * centred above the point.
 */
public class MyMarkerView extends MarkerView {

	private TextView tvContent;
	private DecimalFormat format = new DecimalFormat("###,###,##0.##");

	public MyMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		tvContent = (TextView) findViewById(R.id.tvContent);
	}

	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		tvContent.setText(format.format(e.getY()));
		super.refreshContent(e, highlight);
	}

	@Override
	public MPPointF getOffset() {
		return new MPPointF(-(getWidth() / 2), -getHeight());
	}
}
