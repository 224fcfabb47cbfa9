package com.normemex.utils;

import android.content.Context;

/**
 * Reads the app's preferences file, the one MyApplication keeps under the package name.
 */
public class SharePreferencesUtils {

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
				.getBoolean(key, defValue);
	}
}
