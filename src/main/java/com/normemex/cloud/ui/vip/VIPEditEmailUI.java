/*
 * Edits the member's email. The field is filled in from the launching intent, and commit checks it
 * against a regular expression before posting it to the change-email endpoint. On success an
 * EmailEvent is posted on the default EventBus for any subscribers, and then this screen closes.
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
import com.normemex.cloud.event.EmailEvent;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@ContentView(R.layout.cloud_vip_edit_email)
public class VIPEditEmailUI extends BaseUI implements View.OnClickListener {

	@ViewInject(R.id.vip_change_email)
	private EditText vip_change_email;
	@ViewInject(R.id.btn_cloud_vip_edit_commit)
	private Button btn_cloud_vip_edit_commit;
	@ViewInject(R.id.btn_cloud_vip_edit_cancle)
	private Button btn_cloud_vip_edit_cancle;

	Pattern pattern = Pattern
			.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("会员中心");
		setMenuVisibility();
		btn_cloud_vip_edit_cancle.setOnClickListener(this);
		btn_cloud_vip_edit_commit.setOnClickListener(this);
	}

	@Override
	protected void prepareData() {
		// A missing extra yields null, which leaves the field empty.
		vip_change_email.setText(getIntent().getStringExtra("email"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cloud_vip_edit_cancle:
			finish();
			break;
		case R.id.btn_cloud_vip_edit_commit:
			String newEmail = vip_change_email.getText().toString();
			// An empty field gets its own message, so the format message appears only for input
			// that is not empty.
			if (TextUtils.isEmpty(newEmail)) {
				makeText("请输入邮箱");
			} else {
				Matcher matcher = pattern.matcher(newEmail);
				if (matcher.matches()) {
					changeEmail(newEmail);
				} else {
					makeText("不合法的邮箱，请输入正确邮箱");
				}
			}
			break;
		}
	}

	private void changeEmail(String email) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("email", email);
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.change_user_email));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				makeText("邮箱修改成功。");

				EmailEvent emailEvent = new EmailEvent();
				// The email is read again from the field when the response arrives, rather than
				// taken from the value that was sent.
				emailEvent.email = vip_change_email.getText().toString();

				EventBus.getDefault().post(emailEvent);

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
