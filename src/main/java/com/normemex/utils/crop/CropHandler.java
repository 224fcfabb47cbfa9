package com.normemex.utils.crop;

import android.content.Intent;
import android.net.Uri;

/**
 * Receives the outcome of a camera or album pick run through CropHelper. Usually the activity
 * itself, which forwards its onActivityResult to CropHelper.handleResult.
 */
public interface CropHandler {

	/**
	 * The picture, cropped when CropParams.enable is set, is in the file at uri.
	 */
	void onPhotoCropped(Uri uri);

	/**
	 * Not called: CropHelper writes no smaller copy (see CropParams.compress).
	 */
	void onCompressed(Uri uri);

	void onCancel();

	void onFailed(String message);

	/**
	 * Starts the follow-up activity (the crop screen after the camera) for a result.
	 */
	void handleIntent(Intent intent, int requestCode);

	CropParams getCropParams();
}
