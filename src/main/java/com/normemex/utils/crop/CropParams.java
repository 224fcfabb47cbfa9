package com.normemex.utils.crop;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Settings for one camera or album pick. uri is the file the picture ends up in; refreshUri()
 * gives each pick a new file in the crop cache folder.
 */
public class CropParams {

	public Uri uri;

	/**
	 * Crop the picture (square, 400 x 400 px) after it is taken or picked.
	 */
	public boolean enable;

	/**
	 * Read back by the screen only: CropHelper writes no smaller copy, so onCompressed is not
	 * called.
	 */
	public boolean compress;

	public CropParams(Context context) {
		CropHelper.setCacheDir(context);
		refreshUri();
	}

	public void refreshUri() {
		uri = Uri.fromFile(new File(CropHelper.getCacheDir(),
				"crop_" + System.currentTimeMillis() + ".jpg"));
	}
}
