package com.normemex.views.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lidroid.mutils.views.MyListView;

/**
 * The full-height list under the name some screens declare their fields with; it is
 * com.lidroid.mutils.views.MyListView, so every row is laid out.
 */
public class NoScrollListView extends MyListView {

	public NoScrollListView(Context context) {
		super(context);
	}

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
