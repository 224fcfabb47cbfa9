/*
 * Activity for recording a phone follow-up on one repair order. It loads the saved record for the
 * intent's repairId, shows its note and checked outcome, lets the user change the outcome and the
 * note, and posts both back. phoneSlct is the state shared by the radio click handlers, the load
 * callback and the send request. The call button dials the intent's "phone" extra. Both requests
 * go through NetUtils behind a progress dialog that each callback dismisses.
 */
package com.normemex.cloud.ui.home.performance;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.GetCustomerPhoneDataBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

/**
 * 类名：CallPhoneUI
 * 
 * 类描述：电话提醒
 * 
 */
@ContentView(R.layout.cloud_msg_remind)
public class CallPhoneUI extends BaseUI {
	//描述
	@ViewInject(R.id.tv_remind_text)
	private TextView tv_remind_text;
	//按钮选中
	@ViewInject(R.id.rb_unkown)
	private RadioButton rb_unkown;
	/**
	 * rb_clear, rb_unkown, rb_refuse and rb_other report codes "1" to "4" through the click
	 * handlers below, the codes the loaded phoneSlct checks them by.
	 */
	@ViewInject(R.id.rb_clear)
	private RadioButton rb_clear;
	@ViewInject(R.id.rb_refuse)
	private RadioButton rb_refuse;
	@ViewInject(R.id.rb_other)
	private RadioButton rb_other;
	//填写信息
	@ViewInject(R.id.et_more)
	private EditText et_more;
	//电话布局整体
	@ViewInject(R.id.ll_call)
	private LinearLayout ll_call;
	@ViewInject(R.id.tv_send)
	private TextView tv_send;
	/**
	 * Code sent as phoneSlct. It starts at "1" and follows the checked button, whether checked by
	 * the click handlers or from loaded data.
	 */
	private String phoneSlct = "1";

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		Intent intent = new Intent(this, CustomerListUI.class);
		// Result code 1 is set here during setup, so the caller receives it even when the screen
		// is closed by back() or the cancel button without sending.
		CallPhoneUI.this.setResult(1, intent);
		this.setTitle("电话提醒");
		setMenuVisibility();
		tv_remind_text.setVisibility(View.GONE);
		et_more.setHint("请填写与客户电话沟通后需备注的内容");
	}

	@Override
	protected void prepareData() {
		GetCustomerPhoneData();
	}

	@OnClick(R.id.rb_unkown)
	private void rb1OnClick(View v) {
		phoneSlct = "2";
	}

	@OnClick(R.id.rb_clear)
	private void rb2OnClick(View v) {
		phoneSlct = "1";
	}

	@OnClick(R.id.rb_refuse)
	private void rb3OnClick(View v) {
		phoneSlct = "3";
	}

	@OnClick(R.id.rb_other)
	private void rb4OnClick(View v) {
		phoneSlct = "4";
	}

	//提醒
	@OnClick(R.id.tv_send)
	private void sendOnClick(View v) {
		SendCustomerPhoneData();
	}

	//取消
	@OnClick(R.id.btn_cancel)
	private void cancelOnClick(View v) {
		finish();
	}

	//呼叫
	@OnClick(R.id.btn_call)
	private void callOnClick(View v) {
		// ACTION_CALL places the call directly instead of opening the dialer, which Android allows
		// only with the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getIntent().getStringExtra("phone")));
		startActivity(intent);
	}

	// 请求获取电话回访信息
	private void GetCustomerPhoneData() {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		// Both requests in this class send c from the application object together with the
		// intent's repairId.
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("repairId", getIntent().getStringExtra("repairId"));
		String url = getResources().getString(R.string.service_host_address) + getString(R.string.GetCustomerPhoneData);
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				GetCustomerPhoneDataBean GetDataBean = JSONObject.parseObject(baseBean.getData(), GetCustomerPhoneDataBean.class);
				et_more.setText(GetDataBean.getPhoneMessage());
				// "0" in isShowPhoneCall hides both the call layout and the send button; any other
				// value, null included, shows them.
				ll_call.setVisibility("0".equals(GetDataBean.getIsShowPhoneCall()) ? View.GONE : View.VISIBLE);
				tv_send.setVisibility("0".equals(GetDataBean.getIsShowPhoneCall()) ? View.GONE : View.VISIBLE);
				String str = GetDataBean.getPhoneSlct();
				// A switch on a null String throws NullPointerException, so null is mapped to ""
				// and handled by default.
				switch (str == null ? "" : str) {
				case "1":
					rb_clear.setChecked(true);
					phoneSlct = "1";
					break;
				case "2":
					rb_unkown.setChecked(true);
					phoneSlct = "2";
					break;
				case "3":
					rb_refuse.setChecked(true);
					phoneSlct = "3";
					break;
				case "4":
					rb_other.setChecked(true);
					phoneSlct = "4";
					break;

				// Unknown codes, e.g. null or "5", fall back to rb_clear and code "1", so the
				// checked button and phoneSlct agree after loading.
				default:
					rb_clear.setChecked(true);
					phoneSlct = "1";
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

	//发送电话跟踪信息
	private void SendCustomerPhoneData() {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("repairId", getIntent().getStringExtra("repairId"));
		// Holds whichever code was set last, by a click or by the load; if the load never
		// succeeded it is still the initial "1".
		params.addBodyParameter("phoneSlct", phoneSlct);
		params.addBodyParameter("phoneMessage", et_more.getText().toString());
		String url = getResources().getString(R.string.service_host_address) + getString(R.string.SendCustomerPhoneData);
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				makeText("提交成功");
				Intent intent = new Intent(getActivity(), CustomerListUI.class);
				// Result 1 is set again before finishing, so the caller gets it after a successful
				// submit.
				CallPhoneUI.this.setResult(1, intent);
				finish();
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
