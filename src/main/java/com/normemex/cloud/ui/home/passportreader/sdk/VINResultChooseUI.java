/*
 * Lists the vehicles from a VIN lookup, given as a JSON array string in the SendVINBean extra, and
 * acts on the tapped one according to IntentTag. Tag 1 returns it to ShowResultActivity as result
 * code 2. Tag 3 writes its details, with the passed plate, VIN and engine number, into
 * CustomerInfoUI's static carBean and vBean, then closes ShowResultActivity through the
 * application's screen map. Other tags open CarSelsectList and close ShowResultActivity through
 * its static instance.
 */
package com.normemex.cloud.ui.home.passportreader.sdk;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.SendVINAdapter;
import com.normemex.cloud.beans.SendVINBean;
import com.normemex.cloud.beans.VinMessageBean;
import com.normemex.cloud.ui.home.customer.CustomerInfoUI;
import com.normemex.cloud.ui.home.oil.CarSelsectList;
import com.normemex.ui.BaseUI;

import java.io.Serializable;
import java.util.List;

/**
 * VIN扫描结果解析列表
 */
@ContentView(R.layout.cloud_scan_result_list)
public class VINResultChooseUI extends BaseUI {
	@ViewInject(R.id.lv_scan_result_list)
	private ListView lv_scan_result_list; // VIN码扫描结果

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("选择车辆");
	}

	@Override
	protected void prepareData() {
		String bean = getIntent().getStringExtra("SendVINBean");
		// The adapter shows one row per parsed element, so position indexes seBean directly.
		final List<SendVINBean> seBean = JSONObject.parseArray(bean, SendVINBean.class);
		SendVINAdapter adapter = new SendVINAdapter(this);
		adapter.setList(seBean);
		lv_scan_result_list.setAdapter(adapter);

		lv_scan_result_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
				// 选择车辆; no IntentTag (the chooser after a phone check) counts as another tag
					switch (String.valueOf(getIntent().getStringExtra("IntentTag"))) {
						case "1":
							Intent intent = new Intent(getActivity(), ShowResultActivity.class);
							intent.putExtra("SendVINBean", (Serializable) seBean.get(position));
							// Only sets the result; the finish after the switch returns it to
							// ShowResultActivity.
							setResult(2, intent);
							break;
						case "3":
							CustomerInfoUI.carBean.setCarBrand(seBean.get(position).getBrand());
							CustomerInfoUI.carBean.setCarModels(seBean.get(position).getModel());
							CustomerInfoUI.carBean.setOutputVolume(seBean.get(position).getEmission());
							CustomerInfoUI.carBean.setCarTime(seBean.get(position).getYear());
							CustomerInfoUI.carBean.setCarID(seBean.get(position).getVehicleId());
							VinMessageBean vBean = new VinMessageBean();
							vBean.setPlateNo(getIntent().getStringExtra("plateNo"));
							vBean.setVin(getIntent().getStringExtra("vin"));
							vBean.setEngineNo(getIntent().getStringExtra("engineNo"));
							// The static fields are how the chosen car and scan data reach
							// CustomerInfoUI.
							CustomerInfoUI.vBean = vBean;
							((BaseUI) application.getMapBaseUI().get(ShowResultActivity.class)).finish();
							break;
						default:
							Intent intent1 = new Intent(VINResultChooseUI.this, CarSelsectList.class);
							intent1.putExtra("SendVINBean", (Serializable) seBean.get(position));
							intent1.putExtra("carOilType", "1");
							startActivity(intent1);
							// Needs ShowResultActivity.instance to be set; closing it here means
							// backing out of the car list skips the VIN screen.
							ShowResultActivity.instance.finish();
							break;
					}
				// Runs after every tag, so the chooser always closes on a tap.
				finish();
			}
		});
	}
}
