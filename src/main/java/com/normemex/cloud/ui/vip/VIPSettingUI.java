/*
 * Settings screen with four click paths: an about page, clearing the cache, and an update check
 * against the server. setControlBasis wires all three row views to this class's onClick, which
 * dispatches by view id. AutoUpgrade posts the app version and stores the parsed reply in the bean
 * field. If an upgrade exists, a non-cancelable dialog either opens the download URL or calls
 * CancelUpgrade to report the refusal.
 */
package com.normemex.cloud.ui.vip;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.AutoUpgradeBean;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;
import com.normemex.utils.CacheUtil;

/**
 * 设置
 */
@ContentView(R.layout.could_vip_set)
public class VIPSettingUI extends BaseUI implements RadioGroup.OnCheckedChangeListener,
		View.OnClickListener {

	@ViewInject(R.id.cloud_vip_set_rg)
	private RadioGroup could_vip_set_rg;

	@ViewInject(R.id.ll_cloud_vip_set_about)
	private LinearLayout ll_cloud_vip_set_about;
	@ViewInject(R.id.ll_cloud_vip_update)
	private LinearLayout ll_cloud_vip_update;

	@ViewInject(R.id.clear_cache)
	private View mClearCache;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("设置");
		could_vip_set_rg.setOnCheckedChangeListener(this);

		ll_cloud_vip_set_about.setOnClickListener(this);
		mClearCache.setOnClickListener(this);
		ll_cloud_vip_update.setOnClickListener(this);
	}

	@Override
	protected void prepareData() {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	@Override
	public void onClick(View v) {

		// Dispatch depends on the ids wired in setControlBasis; any other id is ignored.
		switch (v.getId()) {
		case R.id.ll_cloud_vip_set_about:
			Intent intent = new Intent(this, VIPAboutUI.class);
			startActivity(intent);

			break;
		case R.id.ll_cloud_vip_update:
			//检查更新
			AutoUpgrade();
			break;
		case R.id.clear_cache:
			CacheUtil.clearAllCache(this);
			makeText("缓存已经清理");
			break;
		default:
			break;
		}

	}

	/**
	 * Kept as a field so the dialog's confirm button can read the download URL after the network
	 * callback has returned.
	 */
	private AutoUpgradeBean bean;

	/**
	 * 更新
	 */
	private void AutoUpgrade() {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		// The "c" parameter is sent only when non-empty; the other fields are always sent.
		if (!TextUtils.isEmpty(application.getC())) {
			params.addBodyParameter("c", application.getC());
		}
		params.addBodyParameter("systemType", "1");
		params.addBodyParameter("appType", "2");
		params.addBodyParameter("appVersion",
				Utils.getUtils().getVersionName(getActivity()));
		// mustcheck is sent only by this request, not by CancelUpgrade.
		params.addBodyParameter("mustcheck", "1");
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.AutoUpgrade));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {

				bean = JSONObject.parseObject(baseBean.getData(),
						AutoUpgradeBean.class);
				// Any value other than "1", including null, is treated as already up to date.
				if ("1".equals(bean.getIsUpgrade())) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					// Non-cancelable, so the dialog closes only through one of its two buttons.
					builder.setCancelable(false);
					builder.setTitle("发现新版本");
					builder.setMessage("你好，发现最新版本，是否需要下载更新");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Hands the URL to whatever app handles ACTION_VIEW, typically
									// a browser, to fetch the new version.
									Uri uri = Uri.parse(bean.getUrl());
									Intent intent = new Intent(
											Intent.ACTION_VIEW, uri);
									startActivity(intent);
								}
							});

					builder.setNeutralButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									// Declining sends a separate request so the server learns the
									// upgrade was refused.
									CancelUpgrade();
								}
							});
					builder.show();

				} else {
					makeText("该版本已经是最新版本");
				}
				// The progress dialog is dismissed in both branches, after the alert has been
				// shown.
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}

	/**
	 * 取消升级
	 */
	private void CancelUpgrade() {
		// Sends the same identifying fields as AutoUpgrade to the CancelUpgrade endpoint.
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		if (!TextUtils.isEmpty(application.getC())) {
			params.addBodyParameter("c", application.getC());
		}
		params.addBodyParameter("systemType", "1");
		params.addBodyParameter("appType", "2");
		params.addBodyParameter("appVersion",
				Utils.getUtils().getVersionName(getActivity()));
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.CancelUpgrade));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				// The reply content is ignored; only the progress dialog is closed.
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}
}
