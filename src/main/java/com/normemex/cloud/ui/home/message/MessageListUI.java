/*
 * Shows one message type's messages as a paged list and opens a message's target when it is
 * tapped. GetMessageList fetches pages when the list's load callback fires, and reloads page 1
 * when a started screen returns. Page 1 replaces the adapter contents and later pages are
 * appended. Opening this screen sets the shared application.resultCode to 2, which MessageUI reads
 * on resume to refresh its type list. A tapped item opens either a web page or an activity named
 * by the server, depending on its flags.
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
import com.normemex.ui.WebUI;

import java.util.List;

/**
 * 应景打开连接详情网址
 */
@ContentView(R.layout.cloud_message_list)
public class MessageListUI extends BaseUI implements AdapterView.OnItemClickListener{

	@ViewInject(R.id.xlv_cloud_message_list)
	private XListView xlv_cloud_message_list;
	private String messageType;
	List<GetMessageListBean> list;
	private MessageListAdapter<GetMessageListBean> adapter;
	private int PAGE;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		// MessageUI.onResume reads this value; 2 makes it reload the message types when the user
		// returns.
		application.resultCode = 2;
		messageType = getIntent().getStringExtra("type");
		setTitle(messageType);
		setMenuVisibility();
		adapter = new MessageListAdapter<GetMessageListBean>();
		xlv_cloud_message_list.setAdapter(adapter);
		xlv_cloud_message_list.setOnItemClickListener(this);
		/**
		 * 上拉加载，下拉刷新
		 */
		xlv_cloud_message_list.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onLoad(int page) {
				GetMessageList(page);
				PAGE = page;
			}
		});
	}

	@Override
	protected void prepareData() {
	}
	
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Any return from a screen started in onItemClick reloads from page 1, whatever the result
		// code.
		GetMessageList(1);
	}
	
	/**
	 * 获取消息列表
	 */
	public void GetMessageList(final int page) {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("messageTypeId", getIntent()
				.getStringExtra("messageTypeId"));
		// The page number is sent as text, with a fixed page size of 10.
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("limit", "10");		
		String url = getResources().getString(R.string.service_host_address)
				+ getString(R.string.get_message_list);
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				list = JSONObject.parseArray(baseBean.getData(), GetMessageListBean.class);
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

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Intent intent = null;
		// The adapter index is the list position minus one, so a tap at position 1 reads item 0.
		int temp = position - 1;
		// Only items whose isHaveClick is "1" react. An isH5Url of "1" takes the web route; any
		// other value takes the native route.
		if("1".equals(adapter.getItem(temp).getIsHaveClick())){
			if("1".equals(adapter.getItem(temp).getIsH5Url())){
				intent = new Intent(this, WebUI.class);
				String htmlUrl = adapter.getItem(temp).getAndroidUrl();
				// Every #c# placeholder in the URL is replaced with the value from
				// application.getC().
				htmlUrl = htmlUrl.replaceAll("#c#", application.getC());
				intent.putExtra("url", htmlUrl);
			}else{
				try {
					// Here androidUrl must hold a fully qualified activity class name. If no such
					// class loads, the exception is printed, intent stays null and nothing starts.
					Class clas = Class.forName(adapter.getItem(temp).getAndroidUrl());
					intent = new Intent(getActivity(), clas);
					intent.putExtra(adapter.getItem(temp).getAndroidParamName(), adapter.getItem(temp).getSourceId()); 
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
			if (intent != null) {
				startActivityForResult(intent, 0);
			}
		}
	}
}
