package com.normemex.utils.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
		intent.setType(CropParams.CROP_TYPE);
		if (params.enable) {
			putCropExtras(intent, params);
		}
		return intent;
	}

	private static Intent buildCropIntent(CropParams params) {
		Intent intent = new Intent(CROP_ACTION);
		intent.setDataAndType(params.uri, CropParams.CROP_TYPE);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		putCropExtras(intent, params);
		return intent;
	}

	private static void putCropExtras(Intent intent, CropParams params) {
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", params.aspectX);
		intent.putExtra("aspectY", params.aspectY);
		intent.putExtra("outputX", params.outputX);
		intent.putExtra("outputY", params.outputY);
		intent.putExtra("scale", params.scale);
		intent.putExtra("noFaceDetection", params.noFaceDetection);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", CropParams.OUTPUT_FORMAT);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
	}

	/**
	 * Call from onActivityResult. Results of other request codes are ignored.
	 */
	public static void handleResult(CropHandler handler, int requestCode, int resultCode,
			Intent data) {
		if (handler == null || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_CROP)) {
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
		if (params == null) {
			handler.onFailed("CropParams is null");
			return;
		}
		if (requestCode == REQUEST_CAMERA) {
			if (!hasFile(params.uri)) {
				handler.onFailed("拍照文件不存在");
			} else if (params.enable) {
				// The photo is cropped in place: the crop screen reads and writes params.uri.
				handler.handleIntent(buildCropIntent(params), REQUEST_CROP);
			} else {
				onPhoto(handler, params);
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
			onPhoto(handler, params);
		} else {
			handler.onFailed("裁剪后的图片不存在");
		}
	}

	private static void onPhoto(CropHandler handler, CropParams params) {
		handler.onPhotoCropped(params.uri);
		if (params.compress) {
			Uri compressed = compress(params);
			if (compressed != null) {
				handler.onCompressed(compressed);
			} else {
				handler.onFailed("压缩图片失败");
			}
		}
	}

	/**
	 * Writes a copy scaled to fit compressWidth x compressHeight next to the picture.
	 */
	private static Uri compress(CropParams params) {
		Bitmap bitmap = BitmapFactory.decodeFile(params.uri.getPath());
		if (bitmap == null) {
			return null;
		}
		float ratio = Math.min(1f, Math.min((float) params.compressWidth / bitmap.getWidth(),
				(float) params.compressHeight / bitmap.getHeight()));
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
				Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
		File out = new File(cacheDir, "compress_" + new File(params.uri.getPath()).getName());
		OutputStream os = null;
		try {
			os = new FileOutputStream(out);
			scaled.compress(Bitmap.CompressFormat.JPEG, params.compressQuality, os);
			return Uri.fromFile(out);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(os);
			if (scaled != bitmap) {
				scaled.recycle();
			}
			bitmap.recycle();
		}
	}

	private static boolean copy(CropHandler handler, Uri from, Uri to) {
		if (!(handler instanceof Context)) {
			return false;
		}
		InputStream is = null;
		OutputStream os = null;
		try {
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
		if (uri == null || uri.getPath() == null) {
			return false;
		}
		File file = new File(uri.getPath());
		return file.exists() && file.length() > 0;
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
		if (cacheDir == null || !cacheDir.isDirectory()) {
			return;
		}
		File[] files = cacheDir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			file.delete();
		}
	}
}
