/*
 * Holds one public static mutable string, devcode.
 */
package com.normemex.cloud.ui.home.passport.sdk.utils;

public class Devcode {
	public static String devcode = "YOUR_DEVCODE";
}
