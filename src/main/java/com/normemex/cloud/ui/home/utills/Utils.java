package com.normemex.cloud.ui.home.utills;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Screen and camera helpers of the camera screens.
 */
public class Utils {

	/** The screen's width (x) and height (y) in pixels. */
	public static Point getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}

	/**
	 * Asks for the camera permission when the device has a camera and the permission is not
	 * granted yet. Called once when a camera screen is created; the screen opens the camera on its
	 * next resume.
	 */
	public static void askCameraPermission(Activity activity) {
		if (Camera.getNumberOfCameras() > 0 && !hasCameraPermission(activity))
			activity.requestPermissions(new String[] { Manifest.permission.CAMERA }, 0);
	}

	/**
	 * Opens the back camera. Returns null when the device has no camera, the permission is not
	 * granted or the camera is busy.
	 */
	public static Camera openCamera(Activity activity) {
		if (Camera.getNumberOfCameras() == 0 || !hasCameraPermission(activity))
			return null;
		try {
			return Camera.open(0);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static boolean hasCameraPermission(Activity activity) {
		return Build.VERSION.SDK_INT < 23
				|| activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
	}
}
