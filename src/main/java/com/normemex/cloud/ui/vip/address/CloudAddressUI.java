/*
 * Shows the cloud shop's stored address fetched from the server and opens the locating screen when
 * asked. getCloudAddress posts the application's "c" value to the cloud-address endpoint and
 * writes the parsed address into the text view. The screen registers with EventBus so that a
 * BDLocation posted by LocateSuccessUI after a confirmed location arrives in newlocation through
 * onEvent. It unregisters in onDestroy, and the save button checks that such a location has
 * arrived.
 */
package com.normemex.cloud.ui.vip.address;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CloudAddressBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import de.greenrobot.event.EventBus;

@ContentView(R.layout.cloud_address)
public class CloudAddressUI extends BaseUI implements View.OnClickListener {

	@ViewInject(R.id.cloud_address_locate)
	private Button cloud_address_locate;

	@ViewInject(R.id.cloud_address_save)
	private Button mAddressSaveButton;

	@ViewInject(R.id.cb_cloud_shop_address)
	private TextView cb_cloud_shop_address;

	private BDLocation newlocation;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		// Registration must happen before LocateSuccessUI posts a location, or onEvent misses it;
		// onDestroy undoes it.
		EventBus.getDefault().register(this);
		setTitle("云店地址");
		getCloudAddress();
	}
	
	@Override
	protected void prepareData() {
		// User type "6" gets a view-only label, matching LocateSuccessUI, which hides its confirm
		// button for the same type.
		cloud_address_locate.setText("6".equals(application.getUtype()) ? "查看定位" : "重新定位");
		cloud_address_locate.setOnClickListener(this);
		mAddressSaveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cloud_address_locate:
			Intent intent = new Intent(this,LocateSuccessUI.class);
			startActivity(intent);
			break;

		case R.id.cloud_address_save:
			// newlocation stays null until a location is posted from LocateSuccessUI, so pressing
			// save before then only shows a prompt.
			if (newlocation == null) {
				makeText("请先定位云店");
			}
			break;
		}
	}

	private void getCloudAddress() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());

		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.get_cloud_address));

		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				CloudAddressBean cloud = JSONObject.parseObject(baseBean.getData(), CloudAddressBean.class);
				cb_cloud_shop_address.setText(cloud.getAddress());
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}

	/**
	 * EventBus finds this method by its name and calls it for each posted BDLocation; each call
	 * replaces the earlier location.
	 */
	public void onEvent(BDLocation location) {
		newlocation = location;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
