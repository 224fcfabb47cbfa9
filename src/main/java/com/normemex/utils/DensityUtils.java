package com.normemex.utils;

import android.content.Context;

/**
 * 单位转换
 */
public class DensityUtils {

	/**
	 * dp to pixels for the context's display, rounded to the nearest pixel.
	 */
	public static int dp2px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
}
