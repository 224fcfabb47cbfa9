package com.lidroid.mutils.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera app (copied into the app's cache, cache/img) or picks one from the
 * album (its own file where one is named, else a copy) and hands the path to the CameraCallBack. The activity must pass its
 * onActivityResult calls on to onActivityResult here.
 * <p>
 * With crop, the picture is cut to its centre part of the ratio aspectX:aspectY and scaled to
 * outputX x outputY px, as the crop Intent's int extras give them.
 */
public class ImgUtils {

	private static final int REQUEST_CAMERA = 0x3101;
	private static final int REQUEST_ALBUM = 0x3102;

	private Activity activity;
	private boolean crop;
	private Intent cropIntent;
	private CameraCallBack cameraCallBack;
	/** Where the camera app writes the photo. */
	private Uri cameraUri;

	public ImgUtils(Activity activity) {
		this(activity, false, null);
	}

	public ImgUtils(Activity activity, boolean crop, Intent cropIntent) {
		this.activity = activity;
		this.crop = crop;
		this.cropIntent = cropIntent;
	}

	public void setCameraCallBack(CameraCallBack cameraCallBack) {
		this.cameraCallBack = cameraCallBack;
	}

	public void openCamera() {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		try {
			activity.startActivityForResult(intent, REQUEST_CAMERA);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "没有可用的相机", Toast.LENGTH_SHORT).show();
		}
	}

	public void openPhotoAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		try {
			activity.startActivityForResult(intent, REQUEST_ALBUM);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "没有可用的相册", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Handles the results of openCamera and openPhotoAlbum; other request codes are left alone.
	 * A cancelled pick calls nothing.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM)
			return;
		if (resultCode != Activity.RESULT_OK) {
			// A cancelled shot leaves the media store entry made for it empty; it is removed.
			if (requestCode == REQUEST_CAMERA && cameraUri != null)
				activity.getContentResolver().delete(cameraUri, null, null);
			return;
		}
		String path = null;
		try {
			if (requestCode == REQUEST_CAMERA)
				path = copy(cameraUri);
			else if (data != null && data.getData() != null)
				path = picked(data.getData());
			if (path != null && crop)
				path = crop(path);
		} catch (Exception e) {
			path = null;
		}
		if (path == null) {
			Toast.makeText(activity, "获取图片失败", Toast.LENGTH_SHORT).show();
			return;
		}
		if (cameraCallBack != null)
			cameraCallBack.onCameraCallBack(path);
	}

	private File newFile(String prefix) {
		File base = activity.getExternalCacheDir();
		if (base == null)
			base = activity.getCacheDir();
		File dir = new File(base, "img");
		dir.mkdirs();
		return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
	}

	/**
	 * The album picture's own file where the uri or the media store names one (a photo's XML
	 * sidecar lies beside it), else a copy in the cache.
	 */
	private String picked(Uri uri) throws Exception {
		String path = "file".equals(uri.getScheme()) ? uri.getPath() : null;
		if (path != null && new File(path).getCanonicalPath()
				.startsWith(new File(activity.getApplicationInfo().dataDir).getCanonicalPath() + File.separator))
			return null;
		Cursor cursor = path == null ? activity.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null) : null;
		if (cursor != null) {
			if (cursor.moveToFirst())
				path = cursor.getString(0);
			cursor.close();
		}
		return path != null && new File(path).canRead() ? path : copy(uri);
	}

	/** Copies the picture at uri into the cache. */
	private String copy(Uri uri) throws Exception {
		InputStream in = activity.getContentResolver().openInputStream(uri);
		File file = newFile("IMG_");
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1)
					out.write(buffer, 0, n);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
		return file.getAbsolutePath();
	}

	/** The cropped copy's path, or path itself when the picture cannot be decoded. */
	private String crop(String path) throws Exception {
		int aspectX = cropIntent.getIntExtra("aspectX", 1);
		int aspectY = cropIntent.getIntExtra("aspectY", 1);
		int outputX = cropIntent.getIntExtra("outputX", 0);
		int outputY = cropIntent.getIntExtra("outputY", 0);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Decodes at the smallest power-of-two size whose sides stay at least the larger output side
		// (and at least 1024 px).
		int need = Math.max(Math.max(outputX, outputY), 1024);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= need && options.outHeight / (sample * 2) >= need)
			sample *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap source = BitmapFactory.decodeFile(path, options);
		if (source == null)
			return path;

		int width = source.getWidth();
		int height = source.getHeight();
		int cutWidth = width;
		int cutHeight = height;
		if ((long) width * aspectY > (long) height * aspectX)
			cutWidth = Math.max(1, height * aspectX / aspectY);
		else
			cutHeight = Math.max(1, width * aspectY / aspectX);
		Bitmap result = Bitmap.createBitmap(source, (width - cutWidth) / 2, (height - cutHeight) / 2, cutWidth, cutHeight);
		result = Bitmap.createScaledBitmap(result, outputX, outputY, true);

		File file = newFile("CROP_");
		OutputStream out = new FileOutputStream(file);
		try {
			result.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
		return file.getAbsolutePath();
	}
}
