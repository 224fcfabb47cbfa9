package com.normemex.utils.crop;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Settings for one camera or album pick. uri is the file the picture ends up in; refreshUri()
 * gives each pick a new file in the crop cache folder.
 */
public class CropParams {

	public static final String CROP_TYPE = "image/*";
	public static final String OUTPUT_FORMAT = "JPEG";
	public static final int DEFAULT_ASPECT = 1;
	public static final int DEFAULT_OUTPUT = 400;

	public Uri uri;

	/**
	 * Crop the picture after it is taken or picked.
	 */
	public boolean enable;

	/**
	 * Also write a smaller copy and report it through onCompressed.
	 */
	public boolean compress;
	public int compressWidth = 640;
	public int compressHeight = 854;
	public int compressQuality = 80;

	public int aspectX = DEFAULT_ASPECT;
	public int aspectY = DEFAULT_ASPECT;
	public int outputX = DEFAULT_OUTPUT;
	public int outputY = DEFAULT_OUTPUT;
	public boolean scale = true;
	public boolean noFaceDetection = true;

	public CropParams(Context context) {
		CropHelper.setCacheDir(context);
		refreshUri();
	}

	public void refreshUri() {
		uri = Uri.fromFile(new File(CropHelper.getCacheDir(),
				"crop_" + System.currentTimeMillis() + ".jpg"));
	}
}
