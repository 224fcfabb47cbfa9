package com.normemex.views.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for use inside a scrolling page: a drag that is more horizontal than vertical stays
 * with the pager, a vertical one goes to the page.
 */
public class InsideViewPager extends ViewPager {

	private float downX;
	private float downY;

	public InsideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			boolean horizontal = Math.abs(ev.getX() - downX) >= Math.abs(ev.getY() - downY);
			getParent().requestDisallowInterceptTouchEvent(horizontal);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
