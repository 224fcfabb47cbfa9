package com.normemex.cloud.ui.home.passport.sdk.utils;

import android.content.Context;

/**
 * Reads the recognition settings (e.g. nMainId, the document type) from the app's preferences,
 * the file named after the package.
 */
public class SharedPreferencesHelper {

	public static int getInt(Context context, String key, int defValue) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt(key, defValue);
	}
}
