package com.normemex.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 缓存清理
 */
public class CacheUtil {

	/**
	 * Deletes everything under the app's internal cache folder and, when external storage is
	 * mounted, under its external cache folder. The folders themselves stay.
	 */
	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	private static void deleteDir(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				deleteDir(child);
			}
			child.delete();
		}
	}
}
