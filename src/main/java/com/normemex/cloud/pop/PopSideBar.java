package com.normemex.cloud.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.normemex.cloud.R;

/**
 * Bubble in the middle of the screen that shows the letter touched on the side bar (layout
 * pop_side_bar). It appears with the first setText and goes with dismiss.
 */
public class PopSideBar extends PopupWindow {

	private Activity activity;
	private TextView tv_side_bar;

	public PopSideBar(Activity activity) {
		super(LayoutInflater.from(activity).inflate(R.layout.pop_side_bar, null),
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		this.activity = activity;
		tv_side_bar = (TextView) getContentView().findViewById(R.id.tv_side_bar);
		// Not touchable, so the drag on the side bar below keeps its touch events.
		setTouchable(false);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public void setText(String letter) {
		tv_side_bar.setText(letter);
		if (!isShowing()) {
			showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}
	}
}
