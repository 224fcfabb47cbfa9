/*
 * Plain stand-in for the Baidu Map SDK, written for this project: it shows no map (no renderer,
 * no service) and keeps none of what it is given.
 */
package com.baidu.mapapi.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Helps with the separate map app.
 */
public class OpenClientUtil {

	private static final String MAP_PACKAGE = "com.baidu.BaiduMap";

	/**
	 * Returns the version code of the installed map app. When it is not installed, returns 0 and
	 * asks the device's app store to show the app (nothing happens when there is no store).
	 */
	public static int getLatestBaiduMapApp(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(MAP_PACKAGE, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MAP_PACKAGE));
			if (!(context instanceof Activity))
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException ignored) {
			}
			return 0;
		}
	}
}
