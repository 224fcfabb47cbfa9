/*
 * Loads a prepared SMS reminder for a repair record, lets the user edit it, posts the edited text
 * to the server, and then opens the device's messaging app with that text addressed to a phone
 * number. Both requests send the "repairId" intent extra, and the messaging step also reads the
 * "phone" extra. After a successful send the text is reloaded from the server.
 */
package com.normemex.cloud.ui.home.performance;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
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
import com.normemex.cloud.beans.GetCustomerMessageDataBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

/**
 * 提醒短信
 */
@ContentView(R.layout.cloud_msg_remind)
public class SendMsgUI extends BaseUI {

	@ViewInject(R.id.tv_send)
	private TextView tv_send;
	@ViewInject(R.id.tv_cancel)
	private TextView tv_cancel;

	@ViewInject(R.id.tv_remind_text)
	private TextView tv_remind_text;

	@ViewInject(R.id.rl_phone)
	private LinearLayout rl_phone;

	@ViewInject(R.id.et_more)
	private EditText et_more;//短信内容

	@Override
	protected void back() {
		// Back returns result code 1 to the caller. Cancel at tv_cancel only finishes, so the
		// caller gets the default result instead.
		Intent intent = new Intent(this, CustomerListUI.class);
		setResult(1, intent);
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("短信提醒");
		setMenuVisibility();
		tv_send.setText("发送");
		tv_remind_text.setVisibility(View.VISIBLE);
		rl_phone.setVisibility(View.GONE);
	}

	@Override
	protected void prepareData() {
		GetCustomerMessageData();
	}

	private void GetCustomerMessageData() {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("repairId", getIntent().getStringExtra("repairId"));
		String url = getResources().getString(R.string.service_host_address)
				+ getString(R.string.GetCustomerMessageData);

		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				GetCustomerMessageDataBean bean = JSONObject.parseObject(baseBean.getData(), GetCustomerMessageDataBean.class);
				et_more.setText(bean.getShortMessage());
				// The send button is hidden only when the flag equals "0"; a null or any other
				// value shows it.
				tv_send.setVisibility("0".equals(bean.getIsShowSendBtn())?View.GONE:View.VISIBLE);

				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}

	private void SendCustomerMessageData() {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("repairId", getIntent().getStringExtra("repairId"));
		// The text sent is whatever is in the edit field now, including the user's changes to the
		// loaded message.
		params.addBodyParameter("shortMessage",et_more.getText().toString() );
		String url = getResources().getString(R.string.service_host_address)
				+ getString(R.string.SendCustomerMessageData);
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				// The SENDTO intent only opens a composer with the number and body filled in, so
				// the user still sends the SMS from the messaging app.
				Intent intent = new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:"+getIntent().getStringExtra("phone")));
				intent.putExtra("sms_body",et_more.getText().toString());
				startActivity(intent);
				// Reloading also dismisses the progress dialog shown by this request, because this
				// success path has no dismiss of its own.
				GetCustomerMessageData();
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}



	@OnClick(R.id.tv_send)
	private void sendOnClick(View v) {
		SendCustomerMessageData();
	}

	@OnClick(R.id.tv_cancel)
	private void cancelOnClick(View v) {
		finish();
	}
}
