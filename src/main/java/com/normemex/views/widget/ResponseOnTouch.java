package com.normemex.views.widget;

/**
 * Told by MySeekBar which section the thumb was released on.
 */
public interface ResponseOnTouch {

	/**
	 * @param volume index of the section in the list given to MySeekBar.initData
	 */
	void onTouchResponse(int volume);
}
