/*
 * Plain stand-in for com.dalbelia.lisence.Common (the recognition SDK's helper), written for this
 * project: no device; it only reports the storage path.
 */
package com.dalbelia.lisence;

import android.os.Environment;

import java.io.File;

/**
 * Storage helper.
 */
public class Common {

	/** The external storage directory when it is mounted, otherwise "". */
	public String getSDPath() {
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				File dir = Environment.getExternalStorageDirectory();
				if (dir != null)
					return dir.getPath();
			}
		} catch (RuntimeException e) {
			// no storage available
		}
		return "";
	}
}
