/*
 * Shows the commercial vehicles offered for a brand picked earlier in the selection flow, and
 * sends a tapped row on to the next step. Startup reads the intent extras, posts them to the
 * sale-versions endpoint and fills the list adapter from the JSON array in the reply. A row with
 * no levelId opens CommercialOnlyCarVersionUI with that row's saleVersions. A row with a levelId
 * fills in a passed-in CarBean if there is one, then opens AddCarUI or CarSelsectList depending on
 * the static CarTypeSelectedUI.carOroil flag. recycleActivity closes the flow's screens by looking
 * them up in the application's activity map.
 */
package com.normemex.cloud.ui.home.oil;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.xlist.XListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.GetCommercialCarListAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CarBean;
import com.normemex.cloud.beans.GetSaleVersionsBean;
import com.normemex.cloud.ui.home.customer.CustomerInfoUI;
import com.normemex.cloud.ui.home.maintain.AddCarUI;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.util.List;

/**
 * 选择商用车车辆
 *
 */
@ContentView(R.layout.cloud_commercial_car_selected)
public class CommercialCarSelectedUI extends BaseUI {
	@ViewInject(R.id.xlv_cloud_commmercial_car_list)
	private XListView xlv_cloud_commmercial_car_list;
	private String carType = "";
	private String moduleTitle = "";
	/**
	 * Static, so other code reads whatever value the most recent instance of this screen stored;
	 * setControlBasis overwrites it from the extras each time it runs.
	 */
	public static String brandLogo = "";
	private GetCommercialCarListAdapter<GetSaleVersionsBean> getCommercialCarListAdapter;
	public String brandName = "";
	public String factory  ="";


	@Override
	protected void back() {
		this.finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("选择车辆");
		setMenuVisibility();
		// getStringExtra returns null for a missing extra, which replaces the empty-string
		// default; that null is then still sent as a request parameter and forwarded to later
		// screens.
		carType = getIntent().getStringExtra("carType");
		moduleTitle = getIntent().getStringExtra("moduleTitle");
		brandLogo = getIntent().getStringExtra("brandLogo");
		brandName = getIntent().getStringExtra("brandName");
		factory = getIntent().getStringExtra("factory");
		// The request goes out before the adapter is created; onSuccess writes into
		// getCommercialCarListAdapter, so the field has to be assigned by the time the reply is
		// handled.
		GetSaleVersions();
		getCommercialCarListAdapter = new GetCommercialCarListAdapter<GetSaleVersionsBean>();
		xlv_cloud_commmercial_car_list.setAdapter(getCommercialCarListAdapter);
	}

	@Override
	protected void prepareData() {
		xlv_cloud_commmercial_car_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position counts the XListView's leading header row, so position - 1
				// is the adapter index; the first data row arrives as position 1 and reads item 0.
				String levelId = getCommercialCarListAdapter.getItem(position - 1).getLevelId();
				// An empty or null levelId means the row is not yet a concrete model, so the next
				// level, the versions within this sale line, is opened instead.
				if (TextUtils.isEmpty(levelId)) { // 下一级
					Intent intent = new Intent(CommercialCarSelectedUI.this, CommercialOnlyCarVersionUI.class);
					// The CarBean extra is forwarded unchanged so the version screen can fill it
					// in the same way this screen does.
					intent.putExtra("CarBean", getIntent().getSerializableExtra("CarBean"));
					intent.putExtra("carType", carType);
					// saleVersions is the value the version screen posts to fetch its own list.
					intent.putExtra("saleVersions", getCommercialCarListAdapter.getItem((int) id).getSaleVersions());
					intent.putExtra("brandLogo", brandLogo);
					intent.putExtra("brandName", brandName);
					intent.putExtra("moduleTitle", moduleTitle);
					startActivity(intent);
				} else { // levelid
					// A CarBean extra means the flow was started to pick a car for customer data:
					// the bean is filled with emission, year, levelId and carType, published
					// through the static CustomerInfoUI.carBean, and then the selection screens
					// are closed.
					if (null != (CarBean) getIntent().getSerializableExtra("CarBean")) {
						CarBean bean = (CarBean) getIntent().getSerializableExtra("CarBean");
						bean.setOutputVolume(getCommercialCarListAdapter.getItem((int) id).getCarEmission());
						bean.setCarTime(getCommercialCarListAdapter.getItem((int) id).getCarYear());
						bean.setLevelId(levelId);
						bean.setCarType(carType);
						CustomerInfoUI.carBean = bean;
						recycleActivity();
					}
					// carOroil is static state on CarTypeSelectedUI: "car" leads to adding a car,
					// "oil" leads to a product list, and any other value starts no further screen.
					if ("car".equals(CarTypeSelectedUI.carOroil)) {
						Intent intent = new Intent(CommercialCarSelectedUI.this, AddCarUI.class);
						intent.putExtra("levelId", levelId);
						intent.putExtra("carType", carType);
						intent.putExtra("brandName", brandName);
						intent.putExtra("moduleTitle", moduleTitle);
						intent.putExtra("carEmission", getCommercialCarListAdapter.getItem((int) id).getCarEmission());
						intent.putExtra("carYear", getCommercialCarListAdapter.getItem((int) id).getCarYear());
						// Closes the selection screens, this one included, before AddCarUI is
						// started from this activity.
						recycleActivity();
						startActivity(intent);
					} else if ("oil".equals(CarTypeSelectedUI.carOroil)) {
						Intent intent = new Intent(CommercialCarSelectedUI.this, CarSelsectList.class);
						// CarSelsectList receives carOilType "2" from this screen; unlike the car
						// branch, this branch leaves the selection screens open.
						intent.putExtra("carOilType", "2");
						intent.putExtra("carType", carType);
						intent.putExtra("brandLogo", brandLogo);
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
	}

	/**
	 * 获取商用车车辆
	 */
	private void GetSaleVersions() {
		// The progress dialog is dismissed in both onSuccess and onFailure.
		Utils.getUtils().showProgressDialog(this, null);
		RequestParams params = new RequestParams();
		// "c" is the value from application.getC(), and it is sent with every request in these
		// screens.
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("type", carType);
		params.addBodyParameter("moduleTitle", moduleTitle);
		params.addBodyParameter("brandName", brandName); // 品牌
		params.addBodyParameter("factory", factory);

		// The endpoint URL is the host address string resource followed by the sale-versions path
		// resource.
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.get_sale_versions));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				// The response data is a JSON array of GetSaleVersionsBean objects, and it is
				// handed to the adapter through setList.
				List<GetSaleVersionsBean> list = JSONObject.parseArray(baseBean.getData(), GetSaleVersionsBean.class);
				getCommercialCarListAdapter.setList(list);
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				// On failure the server's message is shown as a toast, and the list keeps whatever
				// it already held.
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}

}
