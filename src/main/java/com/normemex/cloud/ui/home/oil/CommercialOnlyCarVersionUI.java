/*
 * Shows the production versions within one commercial sale line and sends a tapped version on to
 * its destination. Startup reads the extras, posts carType and saleVersions to the
 * only-car-version endpoint and fills the adapter from the JSON reply. Only rows with a levelId
 * react to a tap. For those, a passed-in CarBean is filled and published through
 * CustomerInfoUI.carBean, and the static CarTypeSelectedUI.carOroil flag chooses between AddCarUI
 * and CarSelsectList. recycleActivity finishes five screens of the flow, including this one,
 * through the application's activity map.
 */
package com.normemex.cloud.ui.home.oil;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.xlist.XListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.GetOnlyCarVersionListAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CarBean;
import com.normemex.cloud.beans.GetOnlyCarVersionBean;
import com.normemex.cloud.ui.home.customer.CustomerInfoUI;
import com.normemex.cloud.ui.home.maintain.AddCarUI;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.util.List;

/**
 * 选择商用车车型版本
 */
@ContentView(R.layout.cloud_commercial_car_selected)
public class CommercialOnlyCarVersionUI extends BaseUI {
	@ViewInject(R.id.xlv_cloud_commmercial_car_list)
	private XListView xlv_cloud_commmercial_car_list;
	private String carType = "";
	private String saleVersions = "";
	private GetOnlyCarVersionListAdapter<GetOnlyCarVersionBean> getOnlyCarVersionListAdapter;
	/**
	 * Static like the field of the same name on CommercialCarSelectedUI; each start of this screen
	 * overwrites it from the intent.
	 */
	public static String brandLogo = "";
	public String brandName = "";
	public String moduleTitle = "";

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("选择车辆");
		setMenuVisibility();
		carType = getIntent().getStringExtra("carType");
		// saleVersions comes from the tapped row on CommercialCarSelectedUI and is the only filter
		// posted here besides c and type.
		saleVersions = getIntent().getStringExtra("saleVersions");
		brandLogo = getIntent().getStringExtra("brandLogo");
		brandName = getIntent().getStringExtra("brandName");
		moduleTitle = getIntent().getStringExtra("moduleTitle");
		// onSuccess fills getOnlyCarVersionListAdapter, so that field must already be assigned
		// when the reply is handled.
		GetOnlyCarVersion();
		getOnlyCarVersionListAdapter = new GetOnlyCarVersionListAdapter<GetOnlyCarVersionBean>();
		xlv_cloud_commmercial_car_list.setAdapter(getOnlyCarVersionListAdapter);
	}

	@Override
	protected void prepareData() {
		xlv_cloud_commmercial_car_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.e("dxy", "------------------" + position);
				// position - 1 skips the XListView header row; for example, position 1 reads
				// adapter item 0.
				String levelId = getOnlyCarVersionListAdapter.getItem(position - 1).getLevelId();
				// Rows with an empty or null levelId ignore the tap, because this list has no
				// deeper level to open.
				if (!TextUtils.isEmpty(levelId)) {
					// When a CarBean was passed along the flow, it is filled from the chosen row
					// and stored in the static CustomerInfoUI.carBean, and then the selection
					// screens are finished.
					if (null != (CarBean) getIntent().getSerializableExtra("CarBean")) {
						CarBean bean = (CarBean) getIntent().getSerializableExtra("CarBean");
						bean.setOutputVolume(getOnlyCarVersionListAdapter.getItem((int) id).getCarEmission());
						bean.setCarTime(getOnlyCarVersionListAdapter.getItem((int) id).getCarYear());
						bean.setLevelId(levelId);
						bean.setCarType(carType);
						CustomerInfoUI.carBean = bean; // 客户资料的车
						recycleActivity();
					}
					// carOroil is static state on CarTypeSelectedUI; only "car" and "oil" lead to
					// another screen.
					if ("car".equals(CarTypeSelectedUI.carOroil)) {
						Intent intent = new Intent(CommercialOnlyCarVersionUI.this, AddCarUI.class);
						intent.putExtra("levelId", levelId);
						intent.putExtra("carType", carType);
						intent.putExtra("brandName", brandName);
						intent.putExtra("moduleTitle", moduleTitle);
						intent.putExtra("carEmission", getOnlyCarVersionListAdapter.getItem((int) id).getCarEmission());
						intent.putExtra("carYear", getOnlyCarVersionListAdapter.getItem((int) id).getCarYear());
						// Finishes every selection screen, this one included, before AddCarUI
						// starts, so that the add-car screen replaces the whole flow.
						recycleActivity();
						startActivity(intent);
					} else if ("oil".equals(CarTypeSelectedUI.carOroil)) {
						Intent intent = new Intent(CommercialOnlyCarVersionUI.this, CarSelsectList.class);
						// Carries the same carOilType "2" and extras that CommercialCarSelectedUI
						// sends to CarSelsectList, so both paths reach that list in the same form.
						intent.putExtra("carOilType", "2");
						intent.putExtra("carType", carType);
						intent.putExtra("brandLogo", brandLogo); // 品牌logo
						intent.putExtra("brandName", brandName);
						intent.putExtra("moduleTitle", moduleTitle);
						intent.putExtra("levelId", levelId);

						startActivity(intent);
					}
				}

			}
		});

	}

	/**
	 * 主要是清除Activity
	 */
	private void recycleActivity() {
		((BaseUI) application.getMapBaseUI().get(CarTypeSelectedUI.class)).finish();
		((BaseUI) application.getMapBaseUI().get(CommercialCarBrandSelectedUI.class)).finish();
		((BaseUI) application.getMapBaseUI().get(CommercialCarAudiSelectedUI.class)).finish();
		((BaseUI) application.getMapBaseUI().get(CommercialCarSelectedUI.class)).finish();
		((BaseUI) application.getMapBaseUI().get(CommercialOnlyCarVersionUI.class)).finish();
	}

	/**
	 * 获取商用車车辆生产年份
	 */
	private void GetOnlyCarVersion() {
		// The progress dialog is dismissed in both callbacks below.
		Utils.getUtils().showProgressDialog(this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("type", carType);
		params.addBodyParameter("saleVersions", saleVersions);
		Log.e("dyx", "===========moduleTitle=====" + saleVersions);
		// The URL is the host address resource followed by the only-car-version path resource.
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.get_only_car_version));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				// The JSON array in the response data is parsed into GetOnlyCarVersionBean objects
				// and passed to the adapter.
				List<GetOnlyCarVersionBean> list = JSONObject.parseArray(baseBean.getData(),
						GetOnlyCarVersionBean.class);
				getOnlyCarVersionListAdapter.setList(list);
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				// A failure shows the server message and leaves the list as it was.
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}


}
