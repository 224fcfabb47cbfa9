package com.normemex.utils.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Camera and album picks with an optional crop step. The caller starts the intent from
 * buildCameraIntent with REQUEST_CAMERA or from buildGalleryIntent with REQUEST_CROP and passes
 * every activity result to handleResult, which answers through the CropHandler.
 */
public class CropHelper {

	/**
	 * The crop screen, or the album when it crops itself.
	 */
	public static final int REQUEST_CROP = 127;
	public static final int REQUEST_CAMERA = 128;

	private static final String CROP_ACTION = "com.android.camera.action.CROP";
	private static final String CROP_TYPE = "image/*";
	private static final String CACHE_FOLDER = "crop";

	private static File cacheDir;

	static void setCacheDir(Context context) {
		File base = context.getExternalCacheDir();
		if (base == null) {
			base = context.getCacheDir();
		}
		cacheDir = new File(base, CACHE_FOLDER);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	static File getCacheDir() {
		return cacheDir;
	}

	/**
	 * The camera writes the photo straight into params.uri.
	 */
	public static Intent buildCameraIntent(CropParams params) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
		return intent;
	}

	/**
	 * Picks an image; with params.enable the album is asked to crop it into params.uri as well.
	 */
	public static Intent buildGalleryIntent(CropParams params) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType(CROP_TYPE);
		if (params.enable) {
			putCropExtras(intent, params);
		}
		return intent;
	}

	private static Intent buildCropIntent(CropParams params) {
		Intent intent = new Intent(CROP_ACTION);
		intent.setDataAndType(params.uri, CROP_TYPE);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		putCropExtras(intent, params);
		return intent;
	}

	private static void putCropExtras(Intent intent, CropParams params) {
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 400);
		intent.putExtra("outputY", 400);
		intent.putExtra("scale", true);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
	}

	/**
	 * Call from onActivityResult. Results of other request codes are ignored.
	 */
	public static void handleResult(CropHandler handler, int requestCode, int resultCode,
			Intent data) {
		if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_CROP) {
			return;
		}
		if (resultCode == Activity.RESULT_CANCELED) {
			handler.onCancel();
			return;
		}
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		CropParams params = handler.getCropParams();
		if (requestCode == REQUEST_CAMERA) {
			if (!hasFile(params.uri)) {
				handler.onFailed("拍照文件不存在");
			} else if (params.enable) {
				// The photo is cropped in place: the crop screen reads and writes params.uri.
				handler.handleIntent(buildCropIntent(params), REQUEST_CROP);
			} else {
				handler.onPhotoCropped(params.uri);
			}
			return;
		}
		// REQUEST_CROP: the crop screen or the cropping album wrote params.uri. An album that
		// ignored the crop extras returns the picked image's uri instead; it is copied there.
		if (!hasFile(params.uri) && data != null && data.getData() != null) {
			if (!copy(handler, data.getData(), params.uri)) {
				handler.onFailed("读取图片失败");
				return;
			}
		}
		if (hasFile(params.uri)) {
			handler.onPhotoCropped(params.uri);
		} else {
			handler.onFailed("裁剪后的图片不存在");
		}
	}

	private static boolean copy(CropHandler handler, Uri from, Uri to) {
		InputStream is = null;
		OutputStream os = null;
		try {
			// A file of this app's own storage is never taken as the user's picture.
			if ("file".equals(from.getScheme()) && new File(from.getPath()).getCanonicalPath()
					.startsWith(new File(((Context) handler).getApplicationInfo().dataDir).getCanonicalPath() + File.separator)) {
				return false;
			}
			is = ((Context) handler).getContentResolver().openInputStream(from);
			if (is == null) {
				return false;
			}
			os = new FileOutputStream(to.getPath());
			byte[] buffer = new byte[8192];
			int n;
			while ((n = is.read(buffer)) != -1) {
				os.write(buffer, 0, n);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(is);
			close(os);
		}
	}

	private static boolean hasFile(Uri uri) {
		return new File(uri.getPath()).length() > 0;
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Deletes the pictures left in the crop cache folder.
	 */
	public static void clearCacheDir() {
		File[] files = cacheDir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			file.delete();
		}
	}
}
