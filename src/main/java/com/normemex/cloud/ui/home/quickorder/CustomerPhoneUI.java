/*
 * Verifies a customer by SMS code in one of two modes, chosen by the "scanType" extra. In mode "0"
 * the user types the phone number. After login, the customer's c value is returned to the calling
 * activity with result code 1. In mode "1" the phone comes from the passed MaintainListBean and
 * the code is sent as soon as the screen opens. After login, c is stored in the bean and the user
 * continues to RecommendOilUI or ClassifyOilUI. ValidCode and CustomerLogin both post to the
 * customer service address and show a progress dialog until the reply arrives.
 */
package com.normemex.cloud.ui.home.quickorder;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CustomerSendVINBean;
import com.normemex.cloud.beans.CustomerUserInfo;
import com.normemex.cloud.beans.MaintainListBean;
import com.normemex.cloud.ui.home.passportreader.sdk.ShowResultActivity;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.util.List;

/**
 * 未找到车辆
 * 
 *
 */
@ContentView(R.layout.cloud_customer_phone)
public class CustomerPhoneUI extends BaseUI {

	@ViewInject(R.id.tv_customer_phone_title)
	private TextView tv_customer_phone_title;

	@ViewInject(R.id.tv_customer_phone_msg)
	private TextView tv_customer_phone_msg;

	@ViewInject(R.id.et_customer_phone_number)
	private EditText et_customer_phone_number;

	@ViewInject(R.id.btn_customer_phone_sendcode)
	private Button btn_customer_phone_sendcode;

	@ViewInject(R.id.tv_confirm)
	private TextView tv_confirm;

	@ViewInject(R.id.et_customer_phone_code)
	private EditText et_customer_phone_code;

	/**
	 * Assigned only in mode "1"; every read of it is guarded by that mode.
	 */
	private MaintainListBean mBean;

	private String scanType;

	@Override
	protected void back() {
		
		finish();
	}

	@Override
	protected void setControlBasis() {

	}

	@Override
	protected void prepareData() {

		scanType = getIntent().getStringExtra("scanType");
		// Only "0" and "1" are handled; any other value leaves the layout's default texts and
		// visibility.
		switch (scanType) {
		case "0":
			tv_customer_phone_title.setText("没有查询到相关车辆信息");
			tv_customer_phone_msg.setText("请输入顾客手机号进行添加车辆");
			et_customer_phone_number.setVisibility(View.VISIBLE);
			break;

		case "1":
			mBean = (MaintainListBean) getIntent().getSerializableExtra(
					"MaintainListBean");
			tv_customer_phone_title.setText("确认用户");
			tv_customer_phone_msg.setText("已向手机号为" + mBean.getCarPhone()
					+ "的用户发送验证码，请在下方输入验证码");
			et_customer_phone_number.setVisibility(View.GONE);
			// The code goes out automatically on entry; the send button re-sends it to the same
			// stored phone.
			ValidCode(mBean.getCarPhone());
			break;
		}
	}

	@SuppressWarnings("deprecation")
	@OnClick(R.id.tv_confirm)
	private void confirmOnClick(View view) {

		// The phone number is required only in mode "0"; the verification code is required in both
		// modes.
		if ("0".equals(scanType)
				&& TextUtils
						.isEmpty(et_customer_phone_number.getText().toString())) {
			makeText("请输入手机号");
		} else if (TextUtils.isEmpty(et_customer_phone_code.getText()
				.toString())) {
			makeText("请输入验证码");
		} else {
			CustomerLogin();
		}
	}

	@SuppressWarnings("deprecation")
	@OnClick(R.id.btn_customer_phone_sendcode)
	private void sendOnClick(View view) {

		if ("1".equals(scanType)) {
			ValidCode(mBean.getCarPhone());
		} else {
			// The typed number is trimmed before it is sent, matching the trim applied in
			// CustomerLogin.
			ValidCode(et_customer_phone_number.getText().toString().trim());
		}
	}

	/**
	 * 获取验证码
	 */
	public void ValidCode(String phone) {

		Utils.getUtils().showProgressDialog(getActivity(), null);

		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", phone);
		String url = getResources().getString(R.string.service_customer_address)
				.concat(getString(R.string.ValidCode));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {

				// On success the send button starts a 60-step countdown through handleCode,
				// switching between the two background drawables.
				new Utils().handleCode(btn_customer_phone_sendcode, 60,
						R.drawable.bg_login_red, R.drawable.bg_login_check,
						Color.BLACK, Color.BLACK);
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {

				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}
	
	public void CustomerLogin() {

		Utils.getUtils().showProgressDialog(getActivity(), null);

		RequestParams params = new RequestParams();
		// The mobile sent here must be the one the code went to: the typed number in mode "0", the
		// bean's phone otherwise.
		if ("0".equals(scanType)) {
			params.addBodyParameter("mobile", et_customer_phone_number
					.getText().toString().trim());	
		}else{
			params.addBodyParameter("mobile", mBean.getCarPhone());
		}
		params.addBodyParameter("code", et_customer_phone_code.getText().toString().trim());
		String url = getResources().getString(R.string.service_customer_address)
				.concat(getString(R.string.Login));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {

			CustomerUserInfo cbean=	JSONObject.parseObject(baseBean.getData(), CustomerUserInfo.class);
				switch (scanType) {
				case "0":
					Intent intent=new Intent(getActivity(),ShowResultActivity.class);
					intent.putExtra("customerC", cbean.getC());
					// Result code 1 carries customerC back to the activity that started this
					// screen for a result.
					setResult(1,intent);
					finish();
					break;
					
				case "1":
					// Stored on the bean so that the order later built in ClassifyOilUI carries
					// this customer's c.
					mBean.setCustomerC(cbean.getC());
					// A fast-order switch of "1" opens RecommendOilUI; any other value opens
					// ClassifyOilUI.
					if ("1".equals(application.getUser_2().getFastOrderSwitch())) {
						Intent intent1 = new Intent(getActivity(),
								RecommendOilUI.class);
						intent1.putExtra("MaintainListBean", mBean);
						startActivity(intent1);
						
					} else {
						//分类用油
						Intent intent2 = new Intent(getActivity(),
								ClassifyOilUI.class);
						intent2.putExtra("MaintainListBean", mBean);
						startActivity(intent2);
					}
					// Finishing here keeps back navigation from the next screen from returning to
					// code entry.
					finish();
					break;
				}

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
	 * 发送token和VIN
	 */
	public void SendVIN(String c) {

		Utils.getUtils().showProgressDialog(getActivity(), null);

		RequestParams params = new RequestParams();
		// Posts the given c with an empty vin to CustomerSendVIN and parses the reply into
		// CustomerSendVINBean objects.
		params.addBodyParameter("c", c);
		params.addBodyParameter("vin", "");
		String url = getResources().getString(R.string.service_customer_address)
				.concat(getString(R.string.CustomerSendVIN));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {

				List<CustomerSendVINBean> list = JSONObject.parseArray(baseBean.getData(), CustomerSendVINBean.class);
				list.size();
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
