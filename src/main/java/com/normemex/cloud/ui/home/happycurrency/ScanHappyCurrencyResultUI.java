/*
 * Sends the scanned URL to the server as soon as the screen is set up, then shows success or
 * failure and the points awarded. For the non-"1" points type it also shows the extra points
 * available for entering customer details. The codeId and isPointsType from the response are kept
 * in fields, and the button passes them on to FillCustomerInformationUI.
 */
package com.normemex.cloud.ui.home.happycurrency;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.QRcodeBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

@ContentView(R.layout.scan_happy_currency_result)
public class ScanHappyCurrencyResultUI extends BaseUI {

	@ViewInject(R.id.iv_scan_result_icon)
	private ImageView iv_scan_result_icon;

	@ViewInject(R.id.ll_scan_get_currency)
	private LinearLayout ll_scan_get_currency;

	@ViewInject(R.id.tv_scan_result)
	private TextView tv_scan_result;

	@ViewInject(R.id.tv_scan_get_currency)
	private TextView tv_scan_get_currency;

	@ViewInject(R.id.tv_scan_get_currency_or_bean)
	private TextView tv_scan_get_currency_or_bean;

	@ViewInject(R.id.btn_scan_result_to_finish)
	private Button btn_scan_result_to_finish;

	@ViewInject(R.id.ll_customer_information_input)
	private LinearLayout ll_customer_information_input;

	@ViewInject(R.id.tv_customer_information_input_obtain)
	private TextView tv_customer_information_input_obtain;

	/**
	 * Both fields stay empty until the scan response arrives. If the button is pressed before
	 * that, empty strings are passed on.
	 */
	protected String codeId = "";

	protected String isPointsType = "";
	
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setMenuVisibility();
		// The request starts during view setup, so the progress dialog is shown right away.
		ScanQRcode();
	}

	@Override
	protected void prepareData() {
	}

	@OnClick(R.id.btn_scan_result_to_finish)
	private void statusOnClick(View v) {
		Intent intent = new Intent(this, FillCustomerInformationUI.class);
		intent.putExtra("codeId", codeId);
		intent.putExtra("isPointsType", isPointsType);

		startActivity(intent);
		// Finishing here means Back from the customer form does not return to this result screen.
		finish();
	}

	private void ScanQRcode() {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		// The URL to resolve is taken from the launching intent's "url" extra.
		params.addBodyParameter("url", getIntent().getStringExtra("url"));

		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.ScanQRcode));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				QRcodeBean bean = JSONObject.parseObject(baseBean.getData(), QRcodeBean.class);

				// These are stored before the success check, so they are set even when the scan
				// fails.
				codeId = bean.getCodeId();
				isPointsType = bean.getIsPointsType();

				if ("1".equals(bean.getIsScanSuccess())) {
					setTitle("扫描成功");
					iv_scan_result_icon.setBackgroundResource(R.drawable.check_mark_green_big);
					tv_scan_result.setText("恭喜您扫码成功");
					ll_scan_get_currency.setVisibility(View.VISIBLE);
					tv_scan_get_currency.setText(bean.getPoints());

					// Type "1" shows one currency label and hides the customer-information panel.
					// Any other value shows the other label, fills in the customer points and
					// shows the panel.
					if ("1".equals(bean.getIsPointsType())) { // 快乐豆
						tv_scan_get_currency_or_bean.setText("快乐豆");
						ll_customer_information_input.setVisibility(View.GONE);

					} else { // 快乐币
						tv_scan_get_currency_or_bean.setText("快乐币");

						tv_customer_information_input_obtain.setText(bean.getAddCustomerPoints());
						ll_customer_information_input.setVisibility(View.VISIBLE);
					}

				} else {
					setTitle("扫描失败");
					iv_scan_result_icon.setBackgroundResource(R.drawable.check_mark_error);
					tv_scan_result.setText(bean.getFailureMsg());
				}
				// The dialog is dismissed after both the success and the failure branch.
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
