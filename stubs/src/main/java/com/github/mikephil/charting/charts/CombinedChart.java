/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

/**
 * A bar-and-line chart View that keeps its data and settings.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> {

	public enum DrawOrder {
		BAR, BUBBLE, LINE, CANDLE, SCATTER
	}

	private DrawOrder[] mDrawOrder = { DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE,
			DrawOrder.SCATTER };
	private boolean mDrawBarShadow;
	private boolean mHighlightFullBarEnabled;

	public CombinedChart(Context context) {
		super(context);
	}

	public CombinedChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDrawOrder(DrawOrder[] order) {
		if (order != null && order.length > 0)
			mDrawOrder = order;
	}

	public DrawOrder[] getDrawOrder() {
		return mDrawOrder;
	}

	public void setDrawBarShadow(boolean enabled) {
		mDrawBarShadow = enabled;
	}

	public boolean isDrawBarShadowEnabled() {
		return mDrawBarShadow;
	}

	public void setHighlightFullBarEnabled(boolean enabled) {
		mHighlightFullBarEnabled = enabled;
	}

	public boolean isHighlightFullBarEnabled() {
		return mHighlightFullBarEnabled;
	}
}
