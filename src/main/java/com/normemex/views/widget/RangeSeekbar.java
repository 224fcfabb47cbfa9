package com.normemex.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Two-cursor bar over the car price marks (万元) of the tenure page: 2, 5, 10, 15, 20, 25, 30,
 * 35, 50, 70, 100, cursor index i standing for mark i. A drag moves the nearer cursor from mark
 * to mark, the left one always below the right one; on release OnUpActionListener gets both
 * indexes. Before each frame the cursors are moved to the marks named by the static leftNum and
 * rightNum, the bounds the server last returned; a value that is no mark leaves its cursor
 * where it is.
 */
public class RangeSeekbar extends View {

	public interface OnUpActionListener {
		void onCursorChanged(int leftIndex, int rightIndex);
	}

	private static final String[] MARKS = { "2", "5", "10", "15", "20", "25", "30", "35", "50", "70", "100" };
	private static final int COLOR_LINE = 0xFFD8D8D8;
	private static final int COLOR_SELECTED = 0xFF0871B0;
	private static final int COLOR_TEXT = 0xFF666666;

	/**
	 * Lower and upper bound as mark text, shared by every RangeSeekbar.
	 */
	public static String leftNum;
	public static String rightNum;

	private int leftIndex = 0;
	private int rightIndex = MARKS.length - 1;
	/**
	 * Applied values of leftNum and rightNum, so a new value is noticed once.
	 */
	private String shownLeft;
	private String shownRight;
	/**
	 * 0 none, 1 the left cursor, 2 the right cursor is being dragged.
	 */
	private int dragging;
	private OnUpActionListener onUpActionListener;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float density;
	private float cursorRadius;

	private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
		@Override
		public boolean onPreDraw() {
			if (syncWithBounds()) {
				invalidate();
			}
			return true;
		}
	};

	public RangeSeekbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		cursorRadius = 10 * density;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnUpActionListener(OnUpActionListener listener) {
		this.onUpActionListener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnPreDrawListener(preDrawListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
		super.onDetachedFromWindow();
	}

	/**
	 * Moves the cursors to leftNum and rightNum when these changed and are marks; true if a
	 * cursor moved. Not while dragging.
	 */
	private boolean syncWithBounds() {
		if (dragging != 0 || (equal(leftNum, shownLeft) && equal(rightNum, shownRight))) {
			return false;
		}
		shownLeft = leftNum;
		shownRight = rightNum;
		int newLeft = leftNum != null ? markIndex(leftNum) : -1;
		int newRight = rightNum != null ? markIndex(rightNum) : -1;
		if (newLeft < 0) {
			newLeft = leftIndex;
		}
		if (newRight < 0) {
			newRight = rightIndex;
		}
		if (newLeft >= newRight || (newLeft == leftIndex && newRight == rightIndex)) {
			return false;
		}
		leftIndex = newLeft;
		rightIndex = newRight;
		return true;
	}

	private static boolean equal(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	private static int markIndex(String text) {
		for (int i = 0; i < MARKS.length; i++) {
			if (MARKS[i].equals(text.trim())) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (getPaddingTop() + getPaddingBottom() + cursorRadius * 2 + paint.getTextSize() * 2);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	private float left() {
		return getPaddingLeft() + Math.max(cursorRadius, paint.getTextSize());
	}

	private float right() {
		return getWidth() - getPaddingRight() - Math.max(cursorRadius, paint.getTextSize());
	}

	private float xOf(int index) {
		return left() + (right() - left()) * index / (MARKS.length - 1);
	}

	private int indexOf(float x) {
		float step = (right() - left()) / (MARKS.length - 1);
		if (step <= 0) {
			return 0;
		}
		int index = Math.round((x - left()) / step);
		return Math.max(0, Math.min(MARKS.length - 1, index));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float lineY = getPaddingTop() + cursorRadius;
		float leftX = xOf(leftIndex);
		float rightX = xOf(rightIndex);

		paint.setStrokeWidth(3 * density);
		paint.setColor(COLOR_LINE);
		canvas.drawLine(left(), lineY, right(), lineY, paint);
		paint.setColor(COLOR_SELECTED);
		canvas.drawLine(leftX, lineY, rightX, lineY, paint);

		float textY = lineY + cursorRadius + paint.getTextSize() * 1.2f;
		for (int i = 0; i < MARKS.length; i++) {
			boolean inside = i >= leftIndex && i <= rightIndex;
			paint.setColor(inside ? COLOR_SELECTED : COLOR_TEXT);
			canvas.drawText(MARKS[i], xOf(i), textY, paint);
		}

		paint.setColor(COLOR_SELECTED);
		canvas.drawCircle(leftX, lineY, cursorRadius, paint);
		canvas.drawCircle(rightX, lineY, cursorRadius, paint);
		paint.setColor(0xFFFFFFFF);
		canvas.drawCircle(leftX, lineY, cursorRadius / 2, paint);
		canvas.drawCircle(rightX, lineY, cursorRadius / 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		int index = indexOf(event.getX());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			float x = event.getX();
			dragging = Math.abs(x - xOf(leftIndex)) <= Math.abs(x - xOf(rightIndex)) ? 1 : 2;
			// Touching right of the right cursor always takes the right one.
			if (index > rightIndex) {
				dragging = 2;
			}
			moveCursor(index);
			return true;
		case MotionEvent.ACTION_MOVE:
			moveCursor(index);
			return true;
		case MotionEvent.ACTION_UP:
			moveCursor(index);
			dragging = 0;
			getParent().requestDisallowInterceptTouchEvent(false);
			if (onUpActionListener != null) {
				onUpActionListener.onCursorChanged(leftIndex, rightIndex);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			dragging = 0;
			getParent().requestDisallowInterceptTouchEvent(false);
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void moveCursor(int index) {
		if (dragging == 1) {
			leftIndex = Math.min(index, rightIndex - 1);
		} else if (dragging == 2) {
			rightIndex = Math.max(index, leftIndex + 1);
		}
		invalidate();
	}
}
