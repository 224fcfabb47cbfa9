/*
 * Lists consultation replies and opens one on tap. prepareData posts the application.getC() value
 * with type "2" to the get_emind endpoint. It puts the whole parsed EmindBean list into the
 * adapter in one go. onLoad does nothing, so no further pages are fetched. Tapping a row starts
 * MessageReplyInfoUI with that item's consultingID.
 */
package com.normemex.cloud.ui.home.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.xlist.XListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.MessageListAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.EmindBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

@ContentView(R.layout.cloud_message_reply)
public class MessageReplyUI extends BaseUI implements AdapterView.OnItemClickListener,
		XListView.IXListViewListener {

	@ViewInject(R.id.xlv_cloud_message_reply)
	private XListView xlv_cloud_message_reply;

	/**
	 * This is assigned in prepareData after the request is sent. The success callback reads it, so
	 * it must be set by the time a response is delivered.
	 */
	private MessageListAdapter<EmindBean> adapter;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("咨询回复");
		setMenuVisibility();
	}

	@Override
	protected void prepareData() {
		Utils.getUtils().showProgressDialog(this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("type", "2");
		String url = getResources().getString(R.string.service_host_address)
				+ getString(R.string.get_emind);
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				// setList replaces the whole contents; the result is not split into pages.
				adapter.setList(JSONObject.parseArray(baseBean.getData(), EmindBean.class));
				
				Utils.getUtils().dismissDialog();
			}
			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
		adapter = new MessageListAdapter<EmindBean>();
		xlv_cloud_message_reply.setAdapter(adapter);
		xlv_cloud_message_reply.setOnItemClickListener(this);
		xlv_cloud_message_reply.setXListViewListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(this, MessageReplyInfoUI.class);
		// The item is chosen by the row id arg3 rather than by position.
		intent.putExtra("consultingID", adapter.getItem(arg3).getConsultingID());
		startActivity(intent);
	}

	@Override
	public void onLoad(int page) {

	}
}
