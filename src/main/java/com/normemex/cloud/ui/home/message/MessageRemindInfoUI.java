/*
 * Loads and shows one reminder's details. prepareData posts the application.getC() value and the
 * emindID extra to the get_emind_info endpoint. It then fills the title, time, sender and content
 * from the parsed EmindInfoBean. On failure the server message is shown instead. A progress dialog
 * covers the request and is closed in either callback.
 */
package com.normemex.cloud.ui.home.message;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.EmindInfoBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;
import com.normemex.utils.TimeUtil;

@ContentView(R.layout.cloud_message_remind_info)
public class MessageRemindInfoUI extends BaseUI {

	@ViewInject(R.id.tv_title)
	private TextView tv_title;

	@ViewInject(R.id.tv_time)
	private TextView tv_time;

	@ViewInject(R.id.tv_senderName)
	private TextView tv_senderName;

	@ViewInject(R.id.tv_content)
	private TextView tv_content;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("消息详情");
	}

	@Override
	protected void prepareData() {
		Utils.getUtils().showProgressDialog(this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("emindID",
				getIntent().getStringExtra("emindID"));
		String url = getResources().getString(
				R.string.service_host_address)
				+ getString(R.string.get_emind_info);
		NetUtils.getNetUtils().send(url, params,
				new NetUtils.NetBack() {
					@Override
					public void onSuccess(BaseBean baseBean) {
						EmindInfoBean bean = JSONObject.parseObject(
								baseBean.getData(),
								EmindInfoBean.class);
						tv_title.setText(bean.getTitle());
						// The time string is parsed as a long and multiplied by 1000 before
						// formatting, so "1500" is passed on as 1500000. A non-numeric value makes
						// Long.parseLong throw NumberFormatException at this point.
						tv_time.setText(TimeUtil
								.convertFromTimetills(Long.parseLong(bean
										.getTime()) * 1000));
						tv_senderName.setText(bean.getSenderName());
						tv_content.setText(bean.getContent());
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
