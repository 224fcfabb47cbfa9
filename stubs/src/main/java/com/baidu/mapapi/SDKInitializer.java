/*
 * Plain stand-in for the Baidu Map SDK, written for this project: it keeps what it is given and
 * shows no map (no renderer, no service).
 */
package com.baidu.mapapi;

import android.content.Context;

/**
 * Records that the SDK was initialised. Nothing else needs it.
 */
public class SDKInitializer {

	private static Context sContext;

	public static void initialize(Context context) {
		sContext = context;
	}

	public static boolean isInitialized() {
		return sContext != null;
	}
}
