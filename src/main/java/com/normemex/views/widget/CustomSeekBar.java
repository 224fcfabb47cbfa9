/*
 * Keeps one float, value, inside [min, max] through clamp and converts it to and from a pixel x on
 * the track with xOf and valueOf, which share the insets of left() and right(). onDraw paints from
 * value alone, so the setters and touch steps only change value and call invalidate. The listener
 * hears setValue and each release, never setRange or the moves in between.
 */
package com.normemex.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Single-thumb slider over a float range (setRange), showing mTextArray's first and last labels
 * under the two ends and the current whole value above the thumb. A drag moves the thumb; when
 * it is released the listener gets the value with isFromUser true. setValue reports with
 * isFromUser false.
 */
public class CustomSeekBar extends View {

	public interface OnRangeChangedListener {
		void onRangeChanged(CustomSeekBar view, float value, boolean isFromUser);
	}

	private static final int COLOR_LINE = 0xFFD8D8D8;
	private static final int COLOR_SELECTED = 0xFF0871B0;
	private static final int COLOR_TEXT = 0xFF666666;

	/**
	 * End labels: the first is drawn under the left end, the last under the right end.
	 */
	public CharSequence[] mTextArray;

	private float min = 0;
	private float max = 100;
	private float value = 0;
	private OnRangeChangedListener onRangeChangedListener;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float density;
	private float thumbRadius;

	public CustomSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		thumbRadius = 10 * density;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setRange(float min, float max) {
		this.min = min;
		this.max = max;
		// The current value is pulled into the new range, e.g. 80 becomes 50 after setRange(0,
		// 50), and the listener is not told.
		value = clamp(value);
		invalidate();
	}

	public void setValue(float value) {
		this.value = clamp(value);
		invalidate();
		// Called on every setValue with the clamped value, even when it equals the old one.
		if (onRangeChangedListener != null) {
			onRangeChangedListener.onRangeChanged(this, this.value, false);
		}
	}

	public void setOnRangeChangedListener(OnRangeChangedListener listener) {
		this.onRangeChangedListener = listener;
	}

	/**
	 * With min above max the result is always min, since the outer Math.max wins.
	 */
	private float clamp(float v) {
		return Math.max(min, Math.min(max, v));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Room for the thumb plus three text heights: the value label above the track and the end
		// labels below it.
		int height = (int) (getPaddingTop() + getPaddingBottom() + thumbRadius * 2 + paint.getTextSize() * 3);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	/**
	 * The track is inset by the larger of thumb radius and text size so the thumb and centred end
	 * labels are not cut off; at density 2 that is max(20, 24) = 24 px.
	 */
	private float left() {
		return getPaddingLeft() + Math.max(thumbRadius, paint.getTextSize());
	}

	private float right() {
		return getWidth() - getPaddingRight() - Math.max(thumbRadius, paint.getTextSize());
	}

	private float xOf(float v) {
		if (max <= min) {
			return left();
		}
		// Linear map: with range 0..100, left 24 and right 324, value 50 lands at 24 + 300 * 0.5 =
		// 174.
		return left() + (right() - left()) * (v - min) / (max - min);
	}

	private float valueOf(float x) {
		// Before layout the width is 0 and right() falls below left(), so any touch reads as min
		// instead of dividing by a zero or negative span.
		if (right() <= left()) {
			return min;
		}
		return clamp(min + (max - min) * (x - left()) / (right() - left()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float lineY = getPaddingTop() + paint.getTextSize() * 1.4f + thumbRadius;
		float thumbX = xOf(value);

		paint.setStrokeWidth(3 * density);
		paint.setColor(COLOR_LINE);
		canvas.drawLine(left(), lineY, right(), lineY, paint);
		paint.setColor(COLOR_SELECTED);
		canvas.drawLine(left(), lineY, thumbX, lineY, paint);
		canvas.drawCircle(thumbX, lineY, thumbRadius, paint);

		paint.setColor(COLOR_SELECTED);
		// The label truncates toward zero: 12.9 shows 12 and -0.5 shows 0.
		canvas.drawText(String.valueOf((int) value), thumbX, lineY - thumbRadius - paint.getTextSize() * 0.4f, paint);

		if (mTextArray != null && mTextArray.length > 0) {
			float textY = lineY + thumbRadius + paint.getTextSize() * 1.2f;
			paint.setColor(COLOR_TEXT);
			CharSequence first = mTextArray[0];
			CharSequence last = mTextArray[mTextArray.length - 1];
			if (first != null) {
				canvas.drawText(first.toString(), left(), textY, paint);
			}
			// With a single label only the left one is drawn, so it is not repeated at the right
			// end.
			if (last != null && mTextArray.length > 1) {
				canvas.drawText(last.toString(), right(), textY, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			// A touch jumps the thumb to the finger at once; only ACTION_UP reports it.
			value = valueOf(event.getX());
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			value = valueOf(event.getX());
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			value = valueOf(event.getX());
			invalidate();
			getParent().requestDisallowInterceptTouchEvent(false);
			if (onRangeChangedListener != null) {
				onRangeChangedListener.onRangeChanged(this, value, true);
			}
			return true;
		// A cancelled drag keeps the value of the last move but never reports it.
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			return true;
		}
		return super.onTouchEvent(event);
	}
}
