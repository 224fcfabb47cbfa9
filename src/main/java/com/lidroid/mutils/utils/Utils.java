package com.lidroid.mutils.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.widget.Button;

import com.lidroid.mutils.MUtils;

/**
 * Shared helpers: one progress dialog at a time, the network state, the version name and the
 * SMS-code countdown of a button.
 */
public class Utils {
	private static Utils utils;

	private ProgressDialog progressDialog;

	public static Utils getUtils() {
		if (utils == null)
			utils = new Utils();
		return utils;
	}

	/** A null message shows the default "加载中..." text. */
	public void showProgressDialog(Context context, String msg) {
		dismissDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(msg == null ? "加载中..." : msg);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	public void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				// the window of the dialog is already gone with its activity
			}
		}
		progressDialog = null;
	}

	public boolean isShowDialog() {
		return progressDialog != null && progressDialog.isShowing();
	}

	/** Uses the context that MUtils.getPath stored. */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) MUtils.getMUtils().getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Disables the button and shows the seconds left, with the counting background and text
	 * colour, then restores the text, the normal background and colour, and enables it again.
	 */
	public void handleCode(final Button btn, int seconds, final int bgCounting, final int bgNormal,
			final int textColorCounting, final int textColorNormal) {
		final CharSequence text = btn.getText();
		btn.setEnabled(false);
		btn.setBackgroundResource(bgCounting);
		btn.setTextColor(textColorCounting);
		new CountDownTimer(seconds * 1000L, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				btn.setText((millisUntilFinished + 999) / 1000 + "秒");
			}

			@Override
			public void onFinish() {
				btn.setText(text);
				btn.setBackgroundResource(bgNormal);
				btn.setTextColor(textColorNormal);
				btn.setEnabled(true);
			}
		}.start();
	}
}
