package com.lidroid.mutils.utils;

/**
 * Log that writes to android.util.Log only while debug is on. The one-argument forms use the
 * tag "MUtils".
 */
public class Log {
	private static final String TAG = "MUtils";
	private static boolean debug = false;

	public static void setDebug(boolean debug) {
		Log.debug = debug;
	}

	public static void e(String tag, String msg) {
		if (debug)
			android.util.Log.e(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void i(String msg) {
		if (debug)
			android.util.Log.i(TAG, String.valueOf(msg));
	}
}
