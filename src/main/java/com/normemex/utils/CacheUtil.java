package com.normemex.utils;

import android.content.Context;

import java.io.File;

/**
 * 缓存清理
 */
public class CacheUtil {

	/**
	 * Deletes everything under the app's internal cache folder and, when there is one, under its
	 * external cache folder. The folders themselves stay.
	 */
	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		deleteDir(context.getExternalCacheDir());
	}

	private static void deleteDir(File dir) {
		if (dir == null) {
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
