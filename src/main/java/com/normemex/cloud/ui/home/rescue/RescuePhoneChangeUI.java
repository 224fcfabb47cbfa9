/*
 * Lets the user replace the rescue phone. It shows the current value, passed in as the "phone"
 * extra, checks that the new number is non-empty and exactly 11 characters long, and sends it to
 * the server. A successful save sets result code 1 and closes the screen, which the caller takes
 * as the signal to reload the phone. Cancel closes the screen with no result set.
 */
package com.normemex.cloud.ui.home.rescue;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

@ContentView(R.layout.rescue_phone_change)
public class RescuePhoneChangeUI extends BaseUI {

	@ViewInject(R.id.rb_change_cancel)
	private Button rb_change_cancel;// 取消
	@ViewInject(R.id.rb_change_confirm)
	private Button rb_change_confirm;// 确定
	@ViewInject(R.id.et_rescue_phone_change)
	private EditText et_rescue_phone_change;// 手机号
	@ViewInject(R.id.tv_rescue_phone)
	private TextView tv_rescue_phone;// 手机号
	@ViewInject(R.id.tv_phone_check)
	private TextView tv_phone_check;// 手机号校验提示
	/**
	 * 返回
	 */
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
	}

	@Override
	protected void prepareData() {
		tv_rescue_phone.setText(getIntent().getStringExtra("phone"));
		rb_change_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rb_change_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both checks show their message in the same hint view.
				if (TextUtils.isEmpty(et_rescue_phone_change.getText().toString())) {
					tv_phone_check.setVisibility(View.VISIBLE);
					tv_phone_check.setText("手机号码不能为空");
				} else if (et_rescue_phone_change.length() != 11) {
					tv_phone_check.setVisibility(View.VISIBLE);
					tv_phone_check.setText("您的手机号位数不匹配");
				}else {
					// The result is set and the screen closed once the server has taken the number.
					SetRescuePhone(et_rescue_phone_change.getText().toString());
				}
			}
		});
	}

	/**
	 * 设置救援电话
	 */
	private void SetRescuePhone(String phone) {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("phone", phone);
		String url = getResources().getString(R.string.service_host_address) + getString(R.string.set_rescue_phone);
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean result) {
				makeText("修改救援服务电话成功！");
				Utils.getUtils().dismissDialog();
				// The caller reloads only on result code 1 paired with its request code 0.
				setResult(1);
				finish();
			}

			@Override
			public void onFailure(String result) {
				makeText(result);
				// On failure the screen stays open with the entered number, so the user can retry.
				Utils.getUtils().dismissDialog();
			}
		});
	}

}
