package com.normemex.cloud.ui.home;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.ui.home.happycurrency.ScanHappyCurrencyResultUI;
import com.normemex.cloud.ui.home.maintain.ScanQRCodeUI;
import com.normemex.cloud.ui.home.utills.Utils;
import com.normemex.ui.BaseUI;
import com.normemex.ui.WebUI;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 扫一扫: reads a QR code or bar code from the camera preview. Every scanned text goes through
 * handleResult, which hands it on the way the caller expects.
 */
@ContentView(R.layout.scan_capture)
public class HomeScanUI extends BaseUI implements Camera.PreviewCallback {

	@ViewInject(R.id.sv_scan_preview)
	private SurfaceView sv_scan_preview;

	@ViewInject(R.id.tv_scan_hint)
	private TextView tv_scan_hint;

	/** Result codes ScanQRCodeUI reads: 1 a code was scanned ("result"), 0 none. */
	private int HAVE_RESULT = 1;
	private int NO_RESULT = 0;

	/** QR codes and the common 1D codes. */
	private static final Map<DecodeHintType, Object> HINTS = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
	static {
		HINTS.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.EAN_13,
				BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_39,
				BarcodeFormat.CODE_128, BarcodeFormat.ITF));
		HINTS.put(DecodeHintType.CHARACTER_SET, "UTF-8");
	}

	/** The oil-barrel codes read so far (scanType 1). */
	private final List<String> codes = new ArrayList<String>();

	private Utils.Preview preview;
	private final Handler handler = new Handler();

	/** Asks the camera for the next preview frame. */
	private final Runnable nextFrame = new Runnable() {
		@Override
		public void run() {
			if (preview.camera != null)
				preview.camera.setOneShotPreviewCallback(HomeScanUI.this);
		}
	};

	@Override
	protected void back() {
		setResult(NO_RESULT);
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("扫一扫");
		setMenuVisibility();
		preview = new Utils.Preview(this, sv_scan_preview);
	}

	@Override
	protected void prepareData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!preview.open()) {
			tv_scan_hint.setText("无法打开摄像头，请检查相机及其权限");
			return;
		}
		Camera.Parameters parameters = preview.camera.getParameters();
		if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			preview.camera.setParameters(parameters);
		}
		nextFrame.run();
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(nextFrame);
		preview.close();
		super.onPause();
	}

	/** Decodes the frame on a worker thread; a frame with no code asks for the next one. */
	@Override
	public void onPreviewFrame(final byte[] data, final Camera frameCamera) {
		final Camera.Size size = frameCamera.getParameters().getPreviewSize();
		new Thread() {
			@Override
			public void run() {
				final String text = decode(data, size.width, size.height);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The screen was paused meanwhile.
						if (preview.camera != frameCamera)
							return;
						if (text == null)
							nextFrame.run();
						else
							handleResult(text);
					}
				});
			}
		}.start();
	}

	/**
	 * Reads a code from the luminance (Y) plane of an NV21 preview frame, turned upright for the
	 * portrait screen. Returns null when the frame holds no code.
	 */
	private static String decode(byte[] data, int width, int height) {
		byte[] rotated = new byte[width * height];
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				rotated[x * height + height - y - 1] = data[x + y * width];
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width,
				false);
		try {
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS).getText();
		} catch (ReaderException e) {
			return null;
		}
	}

	/**
	 * A scanned text. The oil-barrel scan (scanType 1) collects the codes of an order's barrels and
	 * goes on scanning; tapping the hint hands them on together, separated by commas. Any other
	 * text is handed on at once.
	 */
	public void handleResult(String text) {
		if (getIntent().getIntExtra("scanType", 0) == 1) {
			if (!codes.contains(text))
				codes.add(text);
			tv_scan_hint.setText("已扫描" + codes.size() + "个二维码，请继续扫描，扫完点此提交");
			handler.postDelayed(nextFrame, 2000);
			return;
		}
		handOn(text);
	}

	@OnClick(R.id.tv_scan_hint)
	private void hintOnClick(View v) {
		if (!codes.isEmpty())
			handOn(TextUtils.join(",", codes));
	}

	/**
	 * Hands a scanned text on. A screen waiting for the result (ScanQRCodeUI) gets it back with
	 * code 1 and "result"; CarCheckUI's scan (scanType 1, not for a result) goes on to ScanQRCodeUI
	 * with the order's extras and "result"; the 快乐币 scan (from "happycurrency") opens
	 * ScanHappyCurrencyResultUI with the text as "url"; otherwise a web address opens in WebUI and
	 * any other text is shown, and scanning goes on.
	 */
	private void handOn(String text) {
		Intent intent;
		if (getCallingActivity() != null) {
			intent = new Intent();
			intent.putExtra("result", text);
			setResult(HAVE_RESULT, intent);
			finish();
		} else if (getIntent().getIntExtra("scanType", 0) == 1) {
			intent = new Intent(this, ScanQRCodeUI.class);
			intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
			intent.putExtra("orderDate", getIntent().getStringExtra("orderDate"));
			intent.putExtra("repairID", getIntent().getStringExtra("repairID"));
			intent.putExtra("result", text);
			startActivity(intent);
			finish();
		} else if ("happycurrency".equals(getIntent().getStringExtra("from"))) {
			intent = new Intent(this, ScanHappyCurrencyResultUI.class);
			intent.putExtra("url", text);
			startActivity(intent);
			finish();
		} else if (text.toLowerCase(Locale.US).startsWith("http://")
				|| text.toLowerCase(Locale.US).startsWith("https://")) {
			intent = new Intent(this, WebUI.class);
			intent.putExtra("title", "扫一扫");
			intent.putExtra("url", text);
			startActivity(intent);
			finish();
		} else {
			makeText(text);
			handler.postDelayed(nextFrame, 2000);
		}
	}
}
