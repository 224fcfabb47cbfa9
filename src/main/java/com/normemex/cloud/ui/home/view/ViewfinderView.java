package com.normemex.cloud.ui.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Scan frame over a camera preview: a square in the middle, 3/5 of the shorter side, with the
 * area around it dimmed.
 */
public class ViewfinderView extends View {
	private final Paint maskPaint = new Paint();
	private final Paint framePaint = new Paint();
	private final Rect frame = new Rect();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskPaint.setColor(0x60000000);
		framePaint.setColor(0xFF00C853);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
	}

	/** The frame's rectangle in this view's coordinates. */
	private Rect getFrame() {
		int side = Math.min(getWidth(), getHeight()) * 3 / 5;
		int left = (getWidth() - side) / 2;
		int top = (getHeight() - side) / 2;
		frame.set(left, top, left + side, top + side);
		return frame;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Rect r = getFrame();
		int w = getWidth();
		int h = getHeight();
		canvas.drawRect(0, 0, w, r.top, maskPaint);
		canvas.drawRect(0, r.top, r.left, r.bottom, maskPaint);
		canvas.drawRect(r.right, r.top, w, r.bottom, maskPaint);
		canvas.drawRect(0, r.bottom, w, h, maskPaint);
		canvas.drawRect(r, framePaint);
	}
}
