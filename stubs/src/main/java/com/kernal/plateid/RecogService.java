/*
 * Plain stand-in for the kernal plate recognition SDK (com.kernal.plateid), written for this
 * project: no device and no recognition engine.
 */
package com.kernal.plateid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The recognition service. It offers no binding: there is no engine behind it.
 */
public class RecogService extends Service {

	/** Set by the camera screen before recognition starts. */
	public static boolean initializeType;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
