/*
 * First screen of the commercial vehicle picker: it loads popular brands into a grid and all
 * brands into a list, both for the carType extra, and opens CommercialCarAudiSelectedUI for the
 * tapped brand. Two separate requests run on entry, and each one shows and dismisses the progress
 * dialog. The all-brands response also yields msb, which maps side-bar letter indexes to list
 * rows, so touching a letter scrolls the list. While a letter is touched, a PopSideBar popup shows
 * it until the finger lifts. Both click handlers pass carType, brand name and logo on, and update
 * a CarBean extra when one was supplied.
 */
package com.normemex.cloud.ui.home.oil;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.sort.MySideBar;
import com.lidroid.mutils.sort.SortUtils;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.GetCommercialCarBrandListAdapter;
import com.normemex.cloud.adapter.GetHotCommercialCarBrandAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CarBean;
import com.normemex.cloud.beans.GetCommercialCarBrandBean;
import com.normemex.cloud.pop.PopSideBar;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.util.List;

@ContentView(R.layout.cloud_brand_selected)
public class CommercialCarBrandSelectedUI extends BaseUI implements
		MySideBar.OnTouchingLetterChangedListener {

	@ViewInject(R.id.et_add_car)
	private EditText et_add_car;

	@ViewInject(R.id.iv_search)
	private ImageView iv_search;

	@ViewInject(R.id.gv_hot_brand)
	private GridView gv_hot_brand;
	private GetHotCommercialCarBrandAdapter<GetCommercialCarBrandBean> getHotCommercialCarBrandAdapter;

	@ViewInject(R.id.lv_add_car_brand)
	private ListView lv_add_car_brand;
	private GetCommercialCarBrandListAdapter<GetCommercialCarBrandBean> getCommercialCarBrandListAdapter;

	@ViewInject(R.id.msb_add_car_brand)
	private MySideBar msb_add_car_brand;
	/**
	 * Created on the first letter touch and dropped on release, so each touch gets a fresh popup.
	 */
	private PopSideBar popSideBar;
	
	/**
	 * List row for each side-bar letter index, taken from SortUtils; it stays null until the
	 * all-brands list has loaded.
	 */
	private int[] msb;
	private String carType = "";

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("选择品牌");
		setMenuVisibility();
		carType = getIntent().getStringExtra("carType");
		// Both requests are sent before the adapters below are created. Their callbacks call
		// setList on those adapters, so the adapters must exist by the time a response is handled.
		GetHotCommercialCarBrand(carType);
		GetAllCommercialCarBrand(carType);
		getHotCommercialCarBrandAdapter = new GetHotCommercialCarBrandAdapter<GetCommercialCarBrandBean>(this);
		gv_hot_brand.setAdapter(getHotCommercialCarBrandAdapter);
		getCommercialCarBrandListAdapter = new GetCommercialCarBrandListAdapter<GetCommercialCarBrandBean>();
		lv_add_car_brand.setAdapter(getCommercialCarBrandListAdapter);
		// This activity receives letter changes and releases from the side bar through the three
		// listener methods below.
		msb_add_car_brand.setOnTouchingLetterChangedListener(this);
	}

	@Override
	protected void prepareData() {
		gv_hot_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				Intent intent = new Intent(CommercialCarBrandSelectedUI.this, CommercialCarAudiSelectedUI.class);
				if (getIntent().getSerializableExtra("CarBean") != null) {
					((CarBean)getIntent().getSerializableExtra("CarBean")).setCarBrand(getHotCommercialCarBrandAdapter.getItem((int)arg3).getBrandName());
					// The CarBean extra is forwarded only when the caller supplied one, after
					// setCarBrand is called on it with the tapped brand name.
					intent.putExtra("CarBean", getIntent().getSerializableExtra("CarBean"));
				}
				intent.putExtra("carType", carType);
				intent.putExtra("brandName", getHotCommercialCarBrandAdapter.getItem((int)arg3).getBrandName());
				intent.putExtra("brandLogo", getHotCommercialCarBrandAdapter.getItem((int)arg3).getBrandLogo());
				startActivity(intent);
			}
		});

		lv_add_car_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent(CommercialCarBrandSelectedUI.this, CommercialCarAudiSelectedUI.class);
				if (getIntent().getSerializableExtra("CarBean") != null) {
					((CarBean)getIntent().getSerializableExtra("CarBean")).setCarBrand(((GetCommercialCarBrandBean) getCommercialCarBrandListAdapter.getItem((int)arg3)).getBrandName());
					intent.putExtra("CarBean", getIntent().getSerializableExtra("CarBean"));
				}
				intent.putExtra("carType", carType);
				intent.putExtra("brandName", ((GetCommercialCarBrandBean) getCommercialCarBrandListAdapter.getItem((int)arg3)).getBrandName());
				intent.putExtra("brandLogo", ((GetCommercialCarBrandBean) getCommercialCarBrandListAdapter.getItem((int)arg3)).getBrandLogo());
				startActivity(intent);
			}
		});
	}
	
	private void GetHotCommercialCarBrand(String commercialType){
		// Both loaders call showProgressDialog, and each of their callbacks calls dismissDialog on
		// success and on failure.
		Utils.getUtils().showProgressDialog(this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		// type is the carType extra, so hot and full lists cover the same vehicle type.
		params.addBodyParameter("type", commercialType);

		String url = getResources().getString(
				R.string.service_host_address).concat(
						getString(R.string.get_hot_commercial_car_brand));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				List<GetCommercialCarBrandBean> list = JSONObject.parseArray(baseBean.getData(),
						GetCommercialCarBrandBean.class);
				getHotCommercialCarBrandAdapter.setList(list);
				Utils.getUtils().dismissDialog();
			}
			
			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}
	
	private void GetAllCommercialCarBrand(String commercialType){
		Utils.getUtils().showProgressDialog(this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("type", commercialType);

		String url = getResources().getString(
				R.string.service_host_address).concat(
						getString(R.string.get_all_commercial_car_brand));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				List<GetCommercialCarBrandBean> list = JSONObject.parseArray(baseBean.getData(),
						GetCommercialCarBrandBean.class);
				getCommercialCarBrandListAdapter.setList(list);
				// msb is computed from the same list handed to the adapter, so its values are rows
				// of lv_add_car_brand.
				msb = SortUtils.getSrtUtils().sort(list);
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
	public void onTouchingLetterChanged(String s) {
		// The popup is built lazily on the first letter of a touch and reused while the finger
		// moves.
		if (popSideBar == null)
			popSideBar = new PopSideBar(this);
		popSideBar.setText(s);
	}

	@Override
	public void onTouchingLetterChanged(int idx) {
		// Letters touched before the all-brands response arrives are ignored.
		if (msb == null)
			return;
		// For example, touching the letter at index 3 while msb[3] is 12 selects row 12, scrolling
		// the list to it.
		lv_add_car_brand.setSelection(msb[idx]);
	}

	@Override
	public void onTouchingLetterUP() {
		// The null check covers a release without a prior letter change; setting the field back to
		// null makes the next touch build a new popup.
		if (popSideBar != null) {
			popSideBar.dismiss();
			popSideBar = null;
		}
	}

}
