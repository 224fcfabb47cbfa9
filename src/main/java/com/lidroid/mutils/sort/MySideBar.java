/*
 * Splits the view's height into one equal cell per letter. A touch's y is turned into a cell index
 * and stored in choose, and invalidate() makes onDraw redraw: the bar is shaded while touched and
 * the chosen letter is drawn bold in red. The listener is called only when the index changes, so a
 * drag inside one cell reports once.
 */
package com.lidroid.mutils.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letters A to Z and # from top to bottom. Touching or dragging over a letter reports it
 * twice, as text and as its index in LETTERS (the index SortUtils.sort's result is read with);
 * lifting the finger reports onTouchingLetterUP.
 */
public class MySideBar extends View {

	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** The letter under the finger; -1 when not touched. */
	private int choose = -1;
	private final float maxTextSize;

	public MySideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cap on letter size, 13sp converted to px once with the screen density.
		maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (choose != -1)
			canvas.drawColor(Color.parseColor("#40000000"));
		float cell = (float) getHeight() / LETTERS.length;
		// Text takes 80% of a cell, up to the cap; e.g. height 540 gives cells of 20 px, so 16 px
		// unless 13sp is smaller.
		paint.setTextSize(Math.min(maxTextSize, cell * 0.8f));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#b70005") : Color.parseColor("#555555"));
			paint.setFakeBoldText(i == choose);
			// drawText places the baseline, so subtracting half of ascent plus descent puts the
			// glyph's middle on the cell's middle.
			float y = cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Resetting choose removes the shading and highlight on the next draw.
			choose = -1;
			invalidate();
			if (onTouchingLetterChangedListener != null)
				onTouchingLetterChangedListener.onTouchingLetterUP();
			return true;
		}
		int height = getHeight();
		// E.g. height 540 and y 100: 100 / 540 * 27 = 5, so "F". Before layout (height 0) this
		// gives 0.
		int idx = height > 0 ? (int) (event.getY() / height * LETTERS.length) : 0;
		// A drag past the top or bottom edge gives y outside the view, so the index is pinned to
		// 0..26.
		idx = Math.max(0, Math.min(LETTERS.length - 1, idx));
		if (idx != choose) {
			choose = idx;
			invalidate();
			if (onTouchingLetterChangedListener != null) {
				onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[idx]);
				onTouchingLetterChangedListener.onTouchingLetterChanged(idx);
			}
		}
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);

		void onTouchingLetterChanged(int index);

		void onTouchingLetterUP();
	}
}
