/*
 * Keeps the chosen stop index, scale, and while a finger is down its raw pixel x, dragX; onDraw
 * places the thumb at dragX clamped to the track when dragX is set, else at xOf(scale). indexOf
 * turns the release x into the nearest stop, and only then are scale and the callback updated, so
 * moves only redraw.
 */
package com.normemex.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Seek bar with one stop per section label (e.g. "全年", "1月" ... "12月"). The thumb follows a
 * drag and, when released, snaps to the nearest stop; getScale() is then that stop's index and
 * ResponseOnTouch.onTouchResponse(index) is called. It starts on index 0.
 */
public class MySeekBar extends View {

	private static final int COLOR_LINE = 0xFFD8D8D8;
	private static final int COLOR_SELECTED = 0xFF0871B0;
	private static final int COLOR_TEXT = 0xFF666666;

	private ArrayList<String> sections = new ArrayList<String>();
	private ResponseOnTouch responseOnTouch;
	private int scale;
	/**
	 * Thumb position while dragging, in pixels; negative when not dragging.
	 */
	private float dragX = -1;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float density;
	private float thumbRadius;

	public MySeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		thumbRadius = 9 * density;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	/**
	 * Keeps the given list itself and resets the choice to stop 0 without calling onTouchResponse.
	 */
	public void initData(ArrayList<String> sections) {
		this.sections = sections;
		scale = 0;
		invalidate();
	}

	public void setResponseOnTouch(ResponseOnTouch responseOnTouch) {
		this.responseOnTouch = responseOnTouch;
	}

	/**
	 * Index of the section the thumb rests on.
	 */
	public int getScale() {
		return scale;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (getPaddingTop() + getPaddingBottom() + thumbRadius * 2 + paint.getTextSize() * 2);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	/**
	 * Inset by the larger of thumb radius and 1.5 text sizes so labels centred on the end stops
	 * fit; at density 2 that is max(18, 30) = 30 px.
	 */
	private float left() {
		return getPaddingLeft() + Math.max(thumbRadius, paint.getTextSize() * 1.5f);
	}

	private float right() {
		return getWidth() - getPaddingRight() - Math.max(thumbRadius, paint.getTextSize() * 1.5f);
	}

	private float xOf(int index) {
		// With fewer than two stops there is no spacing, so a single stop sits at the left end.
		if (sections.size() < 2) {
			return left();
		}
		return left() + (right() - left()) * index / (sections.size() - 1);
	}

	private int indexOf(float x) {
		if (sections.size() < 2) {
			return 0;
		}
		float step = (right() - left()) / (sections.size() - 1);
		// Rounds to the nearest stop: 13 stops with left 30 and right 630 give a step of 50, so x
		// = 104 gives 1.48 and stop 1, and x = 180 gives stop 3; a finger past either end clamps
		// to the first or last stop.
		int index = Math.round((x - left()) / step);
		return Math.max(0, Math.min(sections.size() - 1, index));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float lineY = getPaddingTop() + thumbRadius;
		float thumbX = dragX >= 0 ? Math.max(left(), Math.min(right(), dragX)) : xOf(scale);

		paint.setStrokeWidth(3 * density);
		paint.setColor(COLOR_LINE);
		canvas.drawLine(left(), lineY, right(), lineY, paint);
		paint.setColor(COLOR_SELECTED);
		canvas.drawLine(left(), lineY, thumbX, lineY, paint);

		float textY = lineY + thumbRadius + paint.getTextSize() * 1.2f;
		for (int i = 0; i < sections.size(); i++) {
			float x = xOf(i);
			// Stop dots at or left of the thumb take the selected colour, while the highlighted
			// label stays on scale until release.
			paint.setColor(x <= thumbX ? COLOR_SELECTED : COLOR_LINE);
			canvas.drawCircle(x, lineY, thumbRadius / 3, paint);
			paint.setColor(i == scale ? COLOR_SELECTED : COLOR_TEXT);
			canvas.drawText(sections.get(i), x, textY, paint);
		}

		paint.setColor(COLOR_SELECTED);
		canvas.drawCircle(thumbX, lineY, thumbRadius, paint);
		paint.setColor(0xFFFFFFFF);
		canvas.drawCircle(thumbX, lineY, thumbRadius / 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no sections the bar takes no touches, leaving them to the parent.
		if (!isEnabled() || sections.isEmpty()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			dragX = event.getX();
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			dragX = event.getX();
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			// The release snaps to the stop nearest the finger and reports it, even when it equals
			// the previous scale.
			scale = indexOf(event.getX());
			dragX = -1;
			invalidate();
			getParent().requestDisallowInterceptTouchEvent(false);
			if (responseOnTouch != null) {
				responseOnTouch.onTouchResponse(scale);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			// A cancel drops the drag and returns the thumb to the unchanged scale, with no
			// callback.
			dragX = -1;
			invalidate();
			getParent().requestDisallowInterceptTouchEvent(false);
			return true;
		}
		return super.onTouchEvent(event);
	}
}
