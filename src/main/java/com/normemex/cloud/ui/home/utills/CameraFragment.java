package com.normemex.cloud.ui.home.utills;

import android.app.Fragment;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kernal.plateid.PlateEngine;
import com.normemex.cloud.R;
import com.normemex.cloud.ui.home.passport.sdk.utils.Devcode;

import java.util.List;

/**
 * Plate camera of MemoryCameraActivity (the fragment sampleFragment of activity_carmera): the
 * camera preview, the flash and the plate recognition engine. The engine is started with the
 * developer code Devcode.devcode; when it refuses the code the refusal is shown and nothing is
 * recognised.
 */
public class CameraFragment extends Fragment {
	private TextView tv_plate_hint;
	private Utils.Preview preview;
	private boolean flashOn;
	/** 0 when the engine took the developer code, otherwise its error code. */
	private int initCode;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.plate_camera_fragment, container, false);
		tv_plate_hint = (TextView) view.findViewById(R.id.tv_plate_hint);
		preview = new Utils.Preview(getActivity(), (SurfaceView) view.findViewById(R.id.sv_plate_camera));
		initCode = new PlateEngine().init(getActivity(), Devcode.devcode);
		if (initCode != 0)
			tv_plate_hint.setText("识别引擎授权失败，错误码：" + initCode);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		preview.open();
	}

	@Override
	public void onPause() {
		preview.close();
		flashOn = false;
		super.onPause();
	}

	/**
	 * Asked for recognition of the preview or, with isTakePic, of the photo button's shot: a
	 * refused engine recognises nothing and shows its refusal again.
	 */
	public void setRecogModle(boolean isRecog, boolean isTakePic) {
		if (initCode != 0)
			tv_plate_hint.setText("识别引擎授权失败，错误码：" + initCode);
	}

	/** Turns the flash (torch) on or off, when the camera has one. */
	public void setFlash() {
		Camera camera = preview.camera;
		if (camera == null)
			return;
		Camera.Parameters parameters = camera.getParameters();
		List<String> modes = parameters.getSupportedFlashModes();
		if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH))
			return;
		flashOn = !flashOn;
		parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(parameters);
	}

	/** The phone's rotation from MemoryCameraActivity: the hint turns with it, as the buttons do. */
	public void ChangeState(boolean left, boolean right, boolean top, boolean bottom, boolean isPortrait) {
		if (left)
			tv_plate_hint.setRotation(90);
		else if (right)
			tv_plate_hint.setRotation(-90);
		else if (bottom)
			tv_plate_hint.setRotation(180);
		else
			tv_plate_hint.setRotation(0);
	}
}
