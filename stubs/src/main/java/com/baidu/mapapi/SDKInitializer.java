/*
 * Plain stand-in for the Baidu Map SDK, written for this project: it shows no map (no renderer,
 * no service) and keeps none of what it is given.
 */
package com.baidu.mapapi;

import android.content.Context;

/**
 * Nothing needs initialising.
 */
public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
