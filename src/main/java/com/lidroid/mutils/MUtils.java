package com.lidroid.mutils;

import android.content.Context;

import com.lidroid.mutils.utils.LimitConfig;

/**
 * Entry point of the library. getPath must run first, with the application context: it checks the
 * package against LimitConfig and keeps the context that the other utilities use.
 */
public class MUtils {
	private static MUtils mUtils;

	private Context context;

	public static MUtils getMUtils() {
		if (mUtils == null)
			mUtils = new MUtils();
		return mUtils;
	}

	public void getPath(Context context) {
		LimitConfig.getLimitConfig().get(context.getPackageName());
		if (!LimitConfig.getLimitConfig().isLimit())
			throw new IllegalStateException("package not allowed: " + context.getPackageName());
		this.context = context.getApplicationContext();
	}

	public Context getContext() {
		return context;
	}
}
