/*
 * Shows the message center's list of message types and opens a type's message list on tap.
 * GetMessageTypeList posts the application.getC() value to get_message_type_list and replaces the
 * adapter contents with the parsed types. It runs from prepareData, and again on each resume while
 * the shared application.resultCode equals 2, a value MessageListUI sets when it opens. The tapped
 * type's id and content are passed on as the messageTypeId and type extras.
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
import com.normemex.cloud.adapter.GetMessageTypeListAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.GetMessageTypeListBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.util.List;

/**
 * 消息中心
 */
@ContentView(R.layout.cloud_message)
public class MessageUI extends BaseUI implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.cloud_news_center_type_list)
	private XListView cloud_news_center_type_list;

	GetMessageTypeListAdapter<GetMessageTypeListBean> adapter;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("消息中心");
		setMenuVisibility();
		adapter = new GetMessageTypeListAdapter<GetMessageTypeListBean>();
		cloud_news_center_type_list.setAdapter(adapter);
		cloud_news_center_type_list.setOnItemClickListener(this);
	}

	@Override
	protected void prepareData() {
		GetMessageTypeList();
	}

	public void GetMessageTypeList() {
		Utils.getUtils().showProgressDialog(this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		String url = getResources().getString(R.string.service_host_address)
				+ getString(R.string.get_message_type_list);
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				List<GetMessageTypeListBean> list = JSONObject.parseArray(
						baseBean.getData(), GetMessageTypeListBean.class);
				adapter.setList(list);
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// MessageListUI sets this to 2, so returning from it refreshes the types. Nothing here
		// resets it, so later resumes refresh as well.
		if (application.resultCode == 2) {
			GetMessageTypeList();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(this, MessageListUI.class);
		intent.putExtra("messageTypeId", adapter.getItem(arg3).getMessageTypeId());
		// MessageListUI uses this type extra as its title.
		intent.putExtra("type", adapter.getItem(arg3).getMessageTypeContent());
		startActivity(intent);
	}
}
