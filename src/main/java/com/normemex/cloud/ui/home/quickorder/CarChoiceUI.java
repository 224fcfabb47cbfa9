/*
 * Lists the vehicles handed over in the "MaintainListBean" extra and sends the user on from there.
 * Tapping a row opens CustomerPhoneUI in mode "1" with that row's vehicle. The no-car button opens
 * the camera screen instead and closes this one. The same list object feeds both the adapter and
 * the click handler, so a clicked position indexes straight into it.
 */
package com.normemex.cloud.ui.home.quickorder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.CarChoiceAdapter;
import com.normemex.cloud.beans.MaintainListBean;
import com.normemex.cloud.ui.home.passport.sdk.utils.SharedPreferencesHelper;
import com.normemex.cloud.ui.home.passportreader.sdk.CameraActivity;
import com.normemex.ui.BaseUI;

import java.util.List;

/**
 * 选择车辆
 * 
 *
 */
@ContentView(R.layout.cloud_quickorder_carchoice)
public class CarChoiceUI extends BaseUI {

	@ViewInject(R.id.lv_carList)
	private ListView lv_carList;
	/**
	 * Shared with the adapter through setList, so the position reported by a row click picks out
	 * the bean that row displays.
	 */
	private List<MaintainListBean> list;
	private CarChoiceAdapter adapter;

	@Override
	protected void back() {

		finish();
	}

	@Override
	protected void setControlBasis() {

		setTitle("选择车辆");
		setMenuVisibility();
	}

	@Override
	protected void prepareData() {

		// Read here as a List, although later screens read the same key as a single
		// MaintainListBean.
		list = (List<MaintainListBean>) getIntent().getSerializableExtra(
				"MaintainListBean");
		adapter = new CarChoiceAdapter(getActivity());
		adapter.setList(list);
		lv_carList.setAdapter(adapter);

		lv_carList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(getActivity(), CustomerPhoneUI.class);
				// Mode "1" makes CustomerPhoneUI send the code to the phone stored in the bean and
				// hide the phone-number field.
				intent.putExtra("scanType", "1");
				intent.putExtra("MaintainListBean", list.get(position));
				startActivity(intent);
			}
		});
	}

	/**
	 * 扫描铭牌
	 * 
	 * @param view
	 */
	@OnClick(R.id.tv_nocar)
	private void nocarOnClick(View view) {
		Intent intent = new Intent(this,
				CameraActivity.class);
		intent.putExtra("nMainId", SharedPreferencesHelper.getInt(
				getApplicationContext(), "nMainId", 6));
		intent.putExtra("devcode", "YOUR_DEVCODE");
		intent.putExtra("nocar", "nocar");
		startActivity(intent);
		// Closing this screen after launching the camera means backing out of the camera does not
		// return to the vehicle list.
		finish();
	}
}
