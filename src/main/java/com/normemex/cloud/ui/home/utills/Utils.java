package com.normemex.cloud.ui.home.utills;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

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
	 * The back camera shown upright on a SurfaceView: open() on resume, close() on pause. The
	 * preview runs while the camera is open and the surface exists.
	 */
	public static class Preview implements SurfaceHolder.Callback {
		/** The open camera; null while closed. */
		public Camera camera;
		private final Activity activity;
		private final SurfaceHolder holder;
		private boolean hasSurface;

		/**
		 * Asks for the camera permission when the device has a camera and it is not granted yet;
		 * the camera opens on the screen's next resume.
		 */
		public Preview(Activity activity, SurfaceView view) {
			this.activity = activity;
			holder = view.getHolder();
			holder.addCallback(this);
			if (Camera.getNumberOfCameras() > 0 && !hasPermission())
				activity.requestPermissions(new String[] { Manifest.permission.CAMERA }, 0);
		}

		/**
		 * Opens the back camera. False when the device has no camera, the permission is not granted
		 * or the camera is busy.
		 */
		public boolean open() {
			if (Camera.getNumberOfCameras() == 0 || !hasPermission())
				return false;
			try {
				camera = Camera.open(0);
			} catch (RuntimeException e) {
				return false;
			}
			camera.setDisplayOrientation(90);
			if (hasSurface)
				start();
			return true;
		}

		public void close() {
			if (camera != null) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		}

		private boolean hasPermission() {
			return Build.VERSION.SDK_INT < 23
					|| activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
		}

		private void start() {
			try {
				camera.setPreviewDisplay(holder);
			} catch (IOException e) {
				return;
			}
			camera.startPreview();
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			hasSurface = true;
			if (camera != null)
				start();
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			hasSurface = false;
		}
	}
}
