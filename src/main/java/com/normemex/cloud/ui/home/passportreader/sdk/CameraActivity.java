package com.normemex.cloud.ui.home.passportreader.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.TextView;

import com.kernal.vinrecog.VinRecogEngine;
import com.normemex.cloud.R;
import com.normemex.cloud.ui.home.utills.Utils;

/**
 * VIN / driving licence recognition camera. The engine is started with the extra devcode (its
 * developer code); when it refuses the code the refusal is shown and nothing is recognised.
 */
public class CameraActivity extends Activity {
	private Utils.Preview preview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.passport_camera);
		TextView tv_vin_hint = (TextView) findViewById(R.id.tv_vin_hint);
		preview = new Utils.Preview(this, (SurfaceView) findViewById(R.id.sv_vin_camera));
		int initCode = new VinRecogEngine().init(this, getIntent().getStringExtra("devcode"));
		if (initCode != 0)
			tv_vin_hint.setText("识别引擎授权失败，错误码：" + initCode);
	}

	@Override
	protected void onResume() {
		super.onResume();
		preview.open();
	}

	@Override
	protected void onPause() {
		preview.close();
		super.onPause();
	}
}
