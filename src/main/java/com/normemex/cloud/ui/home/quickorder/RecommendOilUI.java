/*
 * Lists oil products recommended for one car, passed in as the "MaintainListBean" extra, and opens
 * the order confirmation screen for the product the user taps. prepareData reads the car, fills
 * the header, attaches the adapter and loads page 1. Later pages are requested by the list's load
 * listener through the same method. Page 1 replaces the adapter's rows and later pages append to
 * them, and the car bean travels along with the chosen product.
 */
package com.normemex.cloud.ui.home.quickorder;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.xlist.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.GetCommodityManualAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.GetCommodityManualBean;
import com.normemex.cloud.beans.MaintainListBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.io.Serializable;
import java.util.List;

@ContentView(R.layout.cloud_customer_recommendoil)
public class RecommendOilUI extends BaseUI {
	@ViewInject(R.id.iv_car_icon)
	private TextView iv_car_icon;
	@ViewInject(R.id.lv_cloud_customer_oil)
	private XListView lv_cloud_customer_oil;
	@ViewInject(R.id.tv_car1)
	private TextView tv_car1;
	@ViewInject(R.id.tv_car2)
	private TextView tv_car2;
	private GetCommodityManualAdapter adapter;
	private BitmapUtils bitmapUtils;
	private MaintainListBean bean;// 车辆信息

	/**
	 * 返回
	 */
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("推荐用油");
		setMenuVisibility();
		bitmapUtils = new BitmapUtils();
		// The same placeholder drawable is used while the logo loads and when loading fails.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.zhonghua_icon);
		bitmapUtils.configDefaultLoadingImage(R.drawable.zhonghua_icon);
	}

	@Override
	protected void prepareData() {
		// The car bean must be set before GetCommodityManual runs, since every request reads its
		// car id.
		bean = (MaintainListBean) getIntent().getSerializableExtra("MaintainListBean");
		tv_car1.setText(bean.getCarBrand());
		tv_car2.setText(bean.getCarfactory() + bean.getCarEmission());
		bitmapUtils.display(iv_car_icon, bean.getLogoThumbnail());
		adapter = new GetCommodityManualAdapter(getActivity());
		lv_cloud_customer_oil.setAdapter(adapter);
		GetCommodityManual(1);
		lv_cloud_customer_oil.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onLoad(int page) {
				GetCommodityManual(page);
			}
		});
		lv_cloud_customer_oil.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
				Intent intent = new Intent(getActivity(), OrderConfirmUI.class);
				intent.putExtra("car", bean);
				// List positions are offset by one from adapter indices, so tapping position 1
				// picks item 0. The item is cast to Serializable so it can travel in the intent.
				intent.putExtra("product", (Serializable) adapter.getList().get(position - 1));
				startActivity(intent);
			}

		});
	}
	public void GetCommodityManual(int page) {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("carId", bean.getCarID());
		// Pages hold ten items each, and page numbers start at 1.
		params.addBodyParameter("limit", "10");
		params.addBodyParameter("page", String.valueOf(page));
		String url = getResources().getString(R.string.service_host_address) + getString(R.string.GetCommodityManual);
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean result) {
				List<GetCommodityManualBean> list = JSONObject.parseArray(result.getData(), GetCommodityManualBean.class);
				Log.e("GetCommodityManualBean", "GetCommodityManualBean"+JSONObject.toJSONString(list));
				// Page 1 replaces the rows, so reloading from the first page does not duplicate
				// them; any other page appends.
				if (page == 1) {
					adapter.setList(list);
				}else {
					adapter.addList(list);
				}
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String result) {
				makeText(result);
				Utils.getUtils().dismissDialog();
			}

		});
	}

}
