/*
 * Login screen: a click on the login button checks the trimmed fields, posts them, stores the
 * returned user on the application, opens the next screen and closes itself. Failures from
 * NetUtils, whether the server's msg or the network text, are shown as a toast.
 */
package com.normemex.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.ActivityFourBean;
import com.normemex.cloud.beans.ActivityOneBean;
import com.normemex.cloud.beans.ActivityThreeBean;
import com.normemex.cloud.beans.ActivityTwoBean;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.DealersBean;
import com.normemex.cloud.beans.UserBean;
import com.normemex.cloud.ui.TabCloudUI;
import com.normemex.cloud.ui.vip.address.LocateSuccessUI;
import com.normemex.network.NetUtils;

/**
 * 登录. A plant without a stored location goes to LocateSuccessUI first (from=LoginUI), which
 * then opens TabCloudUI; otherwise TabCloudUI opens at once with c under "#C#".
 */
@ContentView(R.layout.login)
public class LoginUI extends BaseUI {
	@ViewInject(R.id.et_login_account)
	private EditText et_login_account;
	@ViewInject(R.id.et_login_pwd)
	private EditText et_login_pwd;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("登录");
		// The back arrow and the menu icon are hidden, but back() still finishes the screen on the
		// back key.
		setVisibility();
		setMenuVisibility();
	}

	@Override
	protected void prepareData() {
	}

	@OnClick(R.id.btn_login)
	private void login(View v) {
		String userName = et_login_account.getText().toString().trim();
		String pwd = et_login_pwd.getText().toString().trim();
		// Input made only of spaces counts as empty after trim, so no request is sent.
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd)) {
			makeText("请输入账号和密码");
			return;
		}
		// Both callbacks dismiss this dialog as their first step.
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("userName", userName);
		params.addBodyParameter("pwd", pwd);
		// The address is the host string followed by the login path, both taken from resources.
		NetUtils.getNetUtils().send(getResources().getString(R.string.service_host_address).concat(getString(R.string.login)), params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				Utils.getUtils().dismissDialog();
				UserBean userBean = JSONObject.parseObject(baseBean.getData(), UserBean.class);
				// The user's dealers and four activity fields arrive as JSON text inside data, and
				// they are parsed into lists here, before the user is stored.
				userBean.setListDealers(JSONObject.parseArray(userBean.getDealers(), DealersBean.class));
				userBean.setListActOne(JSONObject.parseArray(userBean.getActivityOne(), ActivityOneBean.class));
				userBean.setListActTwo(JSONObject.parseArray(userBean.getActivityTwo(), ActivityTwoBean.class));
				userBean.setListActThree(JSONObject.parseArray(userBean.getActivityThree(), ActivityThreeBean.class));
				userBean.setListActFour(JSONObject.parseArray(userBean.getActivityFour(), ActivityFourBean.class));
				application.setUser(userBean);
				Intent intent;
				// Only the exact text "1" counts as a stored location; null or any other value
				// goes to LocateSuccessUI.
				if ("1".equals(userBean.getIsHavaLngLat())) {
					intent = new Intent(LoginUI.this, TabCloudUI.class);
					intent.putExtra("#C#", application.getC());
				} else {
					intent = new Intent(LoginUI.this, LocateSuccessUI.class);
					intent.putExtra("from", "LoginUI");
				}
				startActivity(intent);
				// Closes login so that back from the next screen does not return here.
				finish();
			}

			@Override
			public void onFailure(String msg) {
				Utils.getUtils().dismissDialog();
				makeText(msg);
			}
		});
	}
}
