/*
 * Sends a consultation message typed by the user to the server. Tapping the send text view shows a
 * progress dialog and posts the value from application.getC() with the edited text to the
 * send_message endpoint. On success the screen closes; on failure the server message is shown and
 * the screen stays open with the text still in place.
 */
package com.normemex.cloud.ui.home.message;

import android.view.View;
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

@ContentView(R.layout.cloud_message_consult)
public class MessageConsultUI extends BaseUI {

	@ViewInject(R.id.et_consult_content)
	private EditText et_consult_content;

	@ViewInject(R.id.tv_cloud_message_consult)
	private TextView tv_cloud_message_consult;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("留言咨询");
		tv_cloud_message_consult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Utils.getUtils().showProgressDialog(MessageConsultUI.this, null);
				RequestParams params = new RequestParams();
				params.addBodyParameter("c", application.getC());
				params.addBodyParameter("content",
						et_consult_content.getEditableText().toString());
				String url = getResources().getString(
						R.string.service_host_address)
						+ getString(R.string.send_message);
				NetUtils.getNetUtils().send(url, params,
						new NetUtils.NetBack() {
							@Override
							public void onSuccess(BaseBean baseBean) {
								// The screen closes only on success, so a failed send leaves the
								// typed text available for another try.
								back();
								Utils.getUtils().dismissDialog();
							}

							@Override
							public void onFailure(String msg) {
								makeText(msg);
								// The dialog is dismissed in both callbacks, so either outcome of
								// the request ends with it closed.
								Utils.getUtils().dismissDialog();
							}
						});
			}
		});
	}

	@Override
	protected void prepareData() {
	}

}
