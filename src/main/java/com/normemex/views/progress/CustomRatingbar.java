package com.normemex.views.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Row of five stars showing a whole-number rating from 0 to 5. Tapping a star sets the rating to
 * that star's number; with setClickOnly(false) dragging along the row sets it too. Each change
 * made by touch is reported to the OnRatingBarChangeListener. A bar that is not clickable
 * (setClickable(false)) only shows its rating.
 */
public class CustomRatingbar extends View {

	public interface OnRatingBarChangeListener {
		void onRatingChanged(int rating);
	}

	private static final int STAR_COUNT = 5;
	private static final int COLOR_ON = 0xFFFF9900;
	private static final int COLOR_OFF = 0xFFD8D8D8;

	private int rating;
	private boolean clickOnly = true;
	private OnRatingBarChangeListener onRatingBarChangeListener;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path path = new Path();
	private int starSize;
	private int starGap;

	public CustomRatingbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		starSize = (int) (20 * density + 0.5f);
		starGap = (int) (4 * density + 0.5f);
		setClickable(true);
	}

	/**
	 * Values outside 0..5 are clamped. Does not call the listener.
	 */
	public void setRating(int rating) {
		this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
		invalidate();
	}

	/**
	 * true (the default): only a tap changes the rating; false: a drag changes it as well.
	 */
	public void setClickOnly(boolean clickOnly) {
		this.clickOnly = clickOnly;
	}

	public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
		this.onRatingBarChangeListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * starGap;
		int height = getPaddingTop() + getPaddingBottom() + starSize;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		float cell = contentWidth / (float) STAR_COUNT;
		float radius = Math.min(cell - starGap, contentHeight) / 2f;
		float cy = getPaddingTop() + contentHeight / 2f;
		for (int i = 0; i < STAR_COUNT; i++) {
			float cx = getPaddingLeft() + cell * i + cell / 2f;
			paint.setColor(i < rating ? COLOR_ON : COLOR_OFF);
			drawStar(canvas, cx, cy, radius);
		}
	}

	private void drawStar(Canvas canvas, float cx, float cy, float radius) {
		path.reset();
		float inner = radius * 0.45f;
		for (int i = 0; i < 10; i++) {
			double angle = Math.PI / 5 * i - Math.PI / 2;
			float r = i % 2 == 0 ? radius : inner;
			float x = (float) (cx + r * Math.cos(angle));
			float y = (float) (cy + r * Math.sin(angle));
			if (i == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
		}
		path.close();
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || !isClickable()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(!clickOnly);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!clickOnly) {
				changeRating(event.getX());
			}
			return true;
		case MotionEvent.ACTION_UP:
			changeRating(event.getX());
			getParent().requestDisallowInterceptTouchEvent(false);
			return true;
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * The star under x, counted from 1; a touch left or right of the row gives 1 or 5.
	 */
	private void changeRating(float x) {
		int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		if (contentWidth <= 0) {
			return;
		}
		int star = (int) ((x - getPaddingLeft()) / (contentWidth / (float) STAR_COUNT)) + 1;
		star = Math.max(1, Math.min(STAR_COUNT, star));
		if (star != rating) {
			rating = star;
			invalidate();
			if (onRatingBarChangeListener != null) {
				onRatingBarChangeListener.onRatingChanged(rating);
			}
		}
	}
}
