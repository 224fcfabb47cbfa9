/*
 * Shows one consultation's question and reply. prepareData posts the application.getC() value and
 * the consultingID extra to get_consulting_info and parses a ConsultingInfoBean. It then shows or
 * hides the question row and the reply row separately, depending on whether each text is present.
 * The progress dialog is closed in both callbacks.
 */
package com.normemex.cloud.ui.home.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.ConsultingInfoBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

@ContentView(R.layout.cloud_message_reply_info)
public class MessageReplyInfoUI extends BaseUI {
	@ViewInject(R.id.ll_ask)
	private LinearLayout ll_ask;
	
	@ViewInject(R.id.tv_ask)
	private TextView tv_ask;
	
	@ViewInject(R.id.ll_reply)
	private LinearLayout ll_reply;
	
	@ViewInject(R.id.tv_reply)
	private TextView tv_reply;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("回复内容");
	}
	
	@Override
	protected void prepareData() {
		Utils.getUtils().showProgressDialog(this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("consultingID",
				getIntent().getStringExtra("consultingID"));
		String url = getResources().getString(
				R.string.service_host_address)
				+ getString(R.string.get_consulting_info);
		NetUtils.getNetUtils().send(url, params,
				new NetUtils.NetBack() {
					@Override
					public void onSuccess(BaseBean baseBean) {
						ConsultingInfoBean bean = JSONObject.parseObject(
								baseBean.getData(),
								ConsultingInfoBean.class);
						// If no bean is parsed, both rows keep the visibility they already have.
						if (bean != null) {

							String ask = bean.getAsk();
							String reply = bean.getAnswer();
							// Null and empty text both hide a row, so a question with no answer
							// yet shows only the question row.
							if (ask == null || "".equals(ask)) {
								ll_ask.setVisibility(View.GONE);
							} else {
								// Visibility is set explicitly so the row shows even if the layout
								// starts it hidden.
								ll_ask.setVisibility(View.VISIBLE);
								tv_ask.setText(bean.getAsk());
							}
							
							// This is checked independently of the question, so an answer without
							// a question shows on its own.
							if (reply == null || "".equals(reply)) {
								ll_reply.setVisibility(View.GONE);
							} else {
								ll_reply.setVisibility(View.VISIBLE);
								tv_reply.setText(bean.getAnswer());
							}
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
	
}
