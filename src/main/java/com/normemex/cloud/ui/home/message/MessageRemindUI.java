/*
 * Shows a paged list of reminders of one message type and opens a reminder's detail screen when a
 * row is tapped. The screen is its own list listener. onLoad fetches the requested page from
 * get_message_list with the messageTypeId extra and a page size of 10. Page 1 replaces the adapter
 * contents and later pages are appended. Tapping a row starts MessageRemindInfoUI with the item's
 * sourceId as its emindID.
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
import com.normemex.cloud.beans.GetMessageListBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.util.List;

/**
 * 提醒信息
 */
@ContentView(R.layout.cloud_message_remind)
public class MessageRemindUI extends BaseUI implements AdapterView.OnItemClickListener,
		XListView.IXListViewListener {
	// 消息类型
	private String messageType;
	/**
	 * This is created in prepareData, and both onItemClick and onLoad read it, so they rely on
	 * that step having run.
	 */
	private MessageListAdapter<GetMessageListBean> adapter;

	@ViewInject(R.id.xlv_cloud_message_list)
	private XListView xlv_cloud_message_list;
	List<GetMessageListBean> list;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		messageType = getIntent().getStringExtra("type");
		setTitle(messageType);
		setMenuVisibility();
	}

	@Override
	protected void prepareData() {
		adapter = new MessageListAdapter<GetMessageListBean>();
		xlv_cloud_message_list.setAdapter(adapter);
		xlv_cloud_message_list.setOnItemClickListener(this);
		xlv_cloud_message_list.setXListViewListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(this, MessageRemindInfoUI.class);
		// The item is looked up by the row id arg3, not by the position arg2.
		intent.putExtra("emindID", adapter.getItem(arg3).getSourceId());
		startActivity(intent);
	}

	@Override
	public void onLoad(final int page) {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("messageTypeId",
				getIntent().getStringExtra("messageTypeId"));
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("limit", "10");
		String url = getResources().getString(R.string.service_host_address)
				+ getString(R.string.get_message_list);
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				// The parsed rows are kept in the list field as well as passed to the adapter.
				list = JSONObject.parseArray(baseBean.getData(),
						GetMessageListBean.class);
				// Page 1 resets the list, so a refresh discards earlier pages; page 3 appends its
				// rows to those of pages 1 and 2.
				if (page == 1) {
					adapter.setList(list);
				} else {
					adapter.addList(list);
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
