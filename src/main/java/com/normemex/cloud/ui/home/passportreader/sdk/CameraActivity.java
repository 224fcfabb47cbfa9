package com.normemex.cloud.ui.home.passportreader.sdk;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.TextView;

import com.kernal.vinrecog.VinRecogEngine;
import com.normemex.cloud.R;
import com.normemex.cloud.ui.home.utills.Utils;

import java.io.IOException;

/**
 * VIN / driving licence recognition camera. Extras: nMainId (document type), devcode (the
 * engine's developer code), fastOrderSwitch ("1", "0", "-1"; none in the quick order) and nocar
 * (car to be added, from CarChoiceUI). The engine is started with devcode; when it refuses the code
 * the refusal is shown and nothing is recognised.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {
	private SurfaceView sv_vin_camera;
	private TextView tv_vin_hint;
	private Camera camera;
	private boolean hasSurface;
	/** 0 when the engine took the developer code, otherwise its error code. */
	private int initCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.passport_camera);
		sv_vin_camera = (SurfaceView) findViewById(R.id.sv_vin_camera);
		tv_vin_hint = (TextView) findViewById(R.id.tv_vin_hint);
		sv_vin_camera.getHolder().addCallback(this);
		initCode = new VinRecogEngine().init(this, getIntent().getStringExtra("devcode"));
		if (initCode != 0)
			tv_vin_hint.setText("识别引擎授权失败，错误码：" + initCode);
		Utils.askCameraPermission(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Utils.openCamera(this);
		if (camera == null)
			return;
		camera.setDisplayOrientation(90);
		if (hasSurface)
			startPreview(sv_vin_camera.getHolder());
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null)
			startPreview(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	private void startPreview(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			return;
		}
		camera.startPreview();
	}

	/**
	 * Where the engine hands its result: recogResult is "label:value" fields joined by ',' (0
	 * plate, 4 model, 5 VIN, 6 engine number), picPathString the picture it took. Opens
	 * ShowResultActivity with IntentTag "1", "2" or "3" for fastOrderSwitch "1" (or none), "0" and
	 * "-1", the tags ShowResultActivity.back() turns back into the switch. Only an engine that took
	 * the developer code gives results.
	 */
	public void onRecogResult(String recogResult, String picPathString) {
		if (initCode != 0)
			return;
		String fastOrderSwitch = getIntent().getStringExtra("fastOrderSwitch");
		Intent intent = new Intent(this, ShowResultActivity.class);
		intent.putExtra("recogResult", recogResult);
		intent.putExtra("picPathString", picPathString);
		if ("-1".equals(fastOrderSwitch))
			intent.putExtra("IntentTag", "3");
		else if ("0".equals(fastOrderSwitch))
			intent.putExtra("IntentTag", "2");
		else
			intent.putExtra("IntentTag", "1");
		if (getIntent().getStringExtra("nocar") != null)
			intent.putExtra("nocar", getIntent().getStringExtra("nocar"));
		startActivity(intent);
		finish();
	}
}
