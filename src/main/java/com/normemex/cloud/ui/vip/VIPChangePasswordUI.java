/*
 * Lets a signed-in member change the password. The commit button checks the three fields on the
 * click and only then posts the old and new password to the change-password endpoint, while cancel
 * just closes the screen. The server's reply is shown as a toast, and the screen closes only after
 * a success.
 */
package com.normemex.cloud.ui.vip;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

@ContentView(R.layout.cloud_vip_change_password)
public class VIPChangePasswordUI extends BaseUI implements View.OnClickListener {

	@ViewInject(R.id.cloud_vip_oldpwd)
	private EditText cloud_vip_oldpwd;
	@ViewInject(R.id.cloud_vip_newpwd1)
	private EditText cloud_vip_newpwd1;
	@ViewInject(R.id.cloud_vip_newpwd2)
	private EditText cloud_vip_newpwd2;

	@ViewInject(R.id.btn_cloud_vip_change_password_commit)
	private Button btn_cloud_vip_change_password_commit;

	@ViewInject(R.id.btn_cloud_vip_change_password_cancle)
	private Button btn_cloud_vip_change_password_cancle;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("修改密码 ");
		// Both buttons share this activity as their listener, and onClick tells them apart by view
		// id.
		btn_cloud_vip_change_password_cancle.setOnClickListener(this);
		btn_cloud_vip_change_password_commit.setOnClickListener(this);

	}

	@Override
	protected void prepareData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cloud_vip_change_password_commit:
			String oldpwd = cloud_vip_oldpwd.getText().toString();
			String newpwd1 = cloud_vip_newpwd1.getText().toString();
			String newpwd2 = cloud_vip_newpwd2.getText().toString();
			// The checks run in this order and stop at the first failure, so with old "a", new "b"
			// and an empty confirm field, only the empty-confirm toast shows and nothing is sent.
			if (TextUtils.isEmpty(oldpwd)) {
				makeText("原始密码不能为空");
			} else if (TextUtils.isEmpty(newpwd1)) {
				makeText("新密码不能为空");
			} else if (TextUtils.isEmpty(newpwd2)) {
				makeText("确认密码不能为空");
			} else if (!newpwd1.equals(newpwd2)) {
				makeText("请确认新密码和确认密码相同");
			} else {
				// The argument order is new password first, then old.
				changePassword(newpwd1, oldpwd);
			}

			break;
		case R.id.btn_cloud_vip_change_password_cancle:
			finish();
			break;

		}
	}

	// 修改密码接口
	private void changePassword(String newPwd, String oldPwd) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("pwd", newPwd);
		params.addBodyParameter("oldPwd", oldPwd);
		// The endpoint is the host string resource with the change-password path appended to it.
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.change_pwd));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				makeText("密码修改成功");
				// back() finishes this screen, so the form closes only when the server accepts the
				// change; on failure the fields keep their input for another try.
				back();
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
