/*
 * Shows and edits the cloud store profile: the door image, the audit state text and two numeric
 * counters. Each onResume reloads the profile from the server into a GetPlantDoorMsgBean and fills
 * the views from it. Confirm sends the two edited counters without an image and reloads the
 * profile on success. Tapping the door image opens VIPDoorUpload with the current bean, and the
 * reload on return makes the new image appear here.
 */
package com.normemex.cloud.ui.vip;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.GetPlantDoorMsgBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

@ContentView(R.layout.cloud_vip_vipinfo)
public class VIPInfoUI extends BaseUI {

	@ViewInject(R.id.tv_audit_state)
	private TextView tv_audit_state;

	@ViewInject(R.id.et_liftingMachinecount)
	private EditText et_liftingMachinecount;

	@ViewInject(R.id.et_workers)
	private EditText et_workers;

	@ViewInject(R.id.iv_cloud_vip_door_show)
	private ImageView iv_cloud_vip_door_show;

	@ViewInject(R.id.ll_cloud_vip_doorshow)
	private LinearLayout ll_cloud_vip_doorshow;

	private BitmapUtils bitmapUtils;
	/**
	 * The last profile loaded from the server; it is null until the first load succeeds, and it is
	 * passed as is to the upload screen.
	 */
	private GetPlantDoorMsgBean getPlantDoorMsgBean;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("云店资料");
		setMenuVisibility();

		bitmapUtils = new BitmapUtils();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.home_item_ico);
		bitmapUtils.configDefaultLoadingImage(R.drawable.home_item_ico);
	}

	@Override
	protected void prepareData() {

	}

	@OnClick(R.id.btn_reg_setp2)
	private void confifmOnClick(View v) {
		UpdatePlantDoorMsgNoImage();
	}

	@OnClick(R.id.ll_cloud_vip_doorshow)
	private void doorShowOnClick(View v) {
		Intent intent = new Intent(VIPInfoUI.this, VIPDoorUpload.class);
		// If no load has succeeded yet, this puts a null extra, which VIPDoorUpload treats as
		// having no current image.
		intent.putExtra("bean", getPlantDoorMsgBean);
		startActivity(intent);
	}

	private void GetPlantDoorMsg() {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.get_plantDoor_msg));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {

				// The response data is parsed with fastjson into a new bean, replacing the
				// previous one.
				getPlantDoorMsgBean = JSONObject.parseObject(
						baseBean.getData(), GetPlantDoorMsgBean.class);

				// The fields are refilled from the server on each load, so any unsaved edits are
				// overwritten whenever the screen resumes.
				et_liftingMachinecount.setText(getPlantDoorMsgBean
						.getLiftingMachinecount().toString());

				et_workers.setText(getPlantDoorMsgBean.getWorkers().toString());

				bitmapUtils.display(iv_cloud_vip_door_show,
						getPlantDoorMsgBean.getImageBig());

				tv_audit_state.setText(getPlantDoorMsgBean
						.getDoorUvalidReason());

				// An isRedText of "1" paints the audit text dark red (#b60005), and any other
				// value, including null, paints it black; putting the literal first in the equals
				// call handles a null value without a separate check.
				if ("1".equals(getPlantDoorMsgBean.getIsRedText())) {
					tv_audit_state.setTextColor(Color.parseColor("#b60005"));
				} else{
					tv_audit_state.setTextColor(Color.parseColor("#000000"));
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

	private void UpdatePlantDoorMsgNoImage() {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		// The counters are sent as typed, with no local check, and the server's reply decides
		// success.
		params.addBodyParameter("liftingMachinecount", et_liftingMachinecount
				.getText().toString());
		params.addBodyParameter("workers", et_workers.getText().toString());
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.UpdatePlantDoorMsgNoImage));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {

				makeText("修改成功");
				// Reloading after a save refreshes the form and the audit text with what the
				// server stored.
				GetPlantDoorMsg();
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

		// Loading here rather than in prepareData fetches the profile again each time the screen
		// returns to the front, for example after the upload screen closes.
		GetPlantDoorMsg();
	}
}
