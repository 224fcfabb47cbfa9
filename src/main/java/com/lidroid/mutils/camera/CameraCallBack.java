package com.lidroid.mutils.camera;

/**
 * Receives the local file path of the picture taken or picked through ImgUtils.
 */
public interface CameraCallBack {

	void onCameraCallBack(String path);

}
