/*
 * Builds and submits an order for one vehicle from goods picked by category. prepareData seeds an
 * OrderInfoBean from the passed MaintainListBean and wires both lists. It then calls
 * GetCatLogList, which fills the left category list and loads goods for the first category.
 * Tapping another category reloads the right list through GetCommodityByCatLog, which also resets
 * the running total. The right adapter is built with this activity, and the public priceTotal and
 * getPrice keep both amount labels in step. payOnClick gathers every row with a positive count and
 * posts the order, then opens payment or service-order detail.
 */
package com.normemex.cloud.ui.home.quickorder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.ClassifyOilLeftAdapter;
import com.normemex.cloud.adapter.ClassifyOilRightAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CommoditiesBean;
import com.normemex.cloud.beans.ConfirmOrderBean;
import com.normemex.cloud.beans.GetCatLogListBean;
import com.normemex.cloud.beans.GetCommodityBySBean;
import com.normemex.cloud.beans.MaintainListBean;
import com.normemex.cloud.beans.OrderInfoBean;
import com.normemex.cloud.ui.home.HomeUI;
import com.normemex.cloud.ui.vip.serviceorder.VIPServiceOrderDetialUI;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类用油
 * 
 */
@ContentView(R.layout.cloud_customer_classifyoil)
public class ClassifyOilUI extends BaseUI {

	@ViewInject(R.id.lv_cloud_oil)
	private ListView lv_cloud_oil;

	@ViewInject(R.id.lv_cloud_oil_classify)
	private ListView lv_cloud_oil_classify;

	@ViewInject(R.id.tv_car1)
	private TextView tv_car1;

	@ViewInject(R.id.tv_car2)
	private TextView tv_car2;

	@ViewInject(R.id.iv_car)
	private ImageView iv_car;

	@ViewInject(R.id.tv_order_total)
	private TextView tv_order_total;

	@ViewInject(R.id.tv_order_pay)
	private TextView tv_order_pay;

	@ViewInject(R.id.tv_pay)
	private TextView tv_pay;

	/**
	 * Vehicle and customer from the previous screen; its customerC is also forwarded to PayUI
	 * after a successful order.
	 */
	private MaintainListBean bean;
	/**
	 * carId, customerC and isInvoice "0" are set once in prepareData; the commodities list is
	 * replaced on every pay attempt.
	 */
	private OrderInfoBean orderBean;

	private ClassifyOilLeftAdapter leftAdapter;
	private ClassifyOilRightAdapter adapter;

	private BitmapUtils bitmapUtils;

	/**
	 * Running order amount shown in both the total and paid labels; it goes back to 0 whenever a
	 * category's goods are loaded.
	 */
	public int priceTotal = 0;

	@Override
	protected void back() {

		finish();
	}

	@Override
	protected void setControlBasis() {

		setTitle("推荐用油");
		setMenuVisibility();
		bitmapUtils = new BitmapUtils();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.zhonghua_icon);
		bitmapUtils.configDefaultLoadingImage(R.drawable.zhonghua_icon);
	}

	@Override
	protected void prepareData() {

		bean = (MaintainListBean) getIntent().getSerializableExtra(
				"MaintainListBean");
		orderBean = new OrderInfoBean();
		orderBean.setCarId(bean.getCarID());
		orderBean.setCustomerC(bean.getCustomerC());
		orderBean.setIsInvoice("0");
		tv_car1.setText(bean.getCarBrand());
		tv_car2.setText(bean.getCarfactory() + bean.getCarEmission());
		bitmapUtils.display(iv_car, bean.getLogoThumbnail());
		leftAdapter = new ClassifyOilLeftAdapter(getActivity());
		lv_cloud_oil_classify.setAdapter(leftAdapter);
		// Receives the activity itself rather than a plain context, unlike the left adapter.
		adapter = new ClassifyOilRightAdapter(ClassifyOilUI.this);
		lv_cloud_oil.setAdapter(adapter);
		lv_cloud_oil_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The tapped position indexes leftAdapter's list, which GetCatLogList has already
				// filled by the time rows exist.
				GetCommodityByCatLog(position);
			}
		});
		GetCatLogList();
	}

	/**
	 * 支付
	 */
	@OnClick(R.id.tv_pay)
	private void payOnClick(View v) {

		Utils.getUtils().showProgressDialog(getActivity(), null);

		RequestParams params = new RequestParams();
		List<CommoditiesBean> list = new ArrayList<CommoditiesBean>();
		// The null check in the loop condition skips the loop when no goods have loaded. Only rows
		// with a count above zero become commodities: counts 2, 0, 1 give two entries with counts
		// "2" and "1".
		for (int i = 0; adapter.getList() != null && i < adapter.getList().size(); i++) {
			if (adapter.getList().get(i).getCount() > 0) {
				CommoditiesBean commodities = new CommoditiesBean();
				commodities.setCommodityId(adapter.getList().get(i)
						.getCommodityID());
				commodities.setCount(String.valueOf(adapter.getList().get(i)
						.getCount()));
				list.add(commodities);
			}
		}

		// The progress dialog was already shown above, so it must be dismissed on this early exit
		// too.
		if (list.size() == 0) {
			makeText("请选择产品");
			Utils.getUtils().dismissDialog();
		} else {
			orderBean.setCommodities(list);
			params.addBodyParameter("c", application.getC());
			params.addBodyParameter("orderInfo",
					JSONObject.toJSONString(orderBean));
			String url = getResources().getString(
					R.string.service_host_address).concat(
					getString(R.string.ConfirmOrder));
			NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

				@Override
				public void onSuccess(BaseBean baseBean) {

					ConfirmOrderBean bean = JSONObject.parseObject(
							baseBean.getData(), ConfirmOrderBean.class);
					popOtherActivity(HomeUI.class);
					// pageType "1" opens PayUI with the new orderId and this screen's customerC.
					// Any other value, null included, opens the service order detail by
					// serviceOrderId.
					if ("1".equals(bean.getPageType())) {
						Intent intent = new Intent(getActivity(), PayUI.class);
						intent.putExtra("orderId", bean.getOrderId());
						intent.putExtra("customerC", ClassifyOilUI.this.bean.getCustomerC());
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(),
								VIPServiceOrderDetialUI.class);
						intent.putExtra("serviceOrderId", bean.getServiceOrderId());
						startActivity(intent);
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

	/**
	 * 获取分类列表
	 */
	public void GetCatLogList() {

		Utils.getUtils().showProgressDialog(getActivity(), null);

		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.GetCatLogList));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {

				List<GetCatLogListBean> list = JSONObject.parseArray(
						baseBean.getData(), GetCatLogListBean.class);
				leftAdapter.setList(list);
				// GetCommodityByCatLog needs a valid index, so goods load only when the category
				// list is non-empty.
				if (list.size() > 0) {
					GetCommodityByCatLog(0);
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

	/**
	 * 根据分类获取商品
	 * 
	 * @param position
	 */
	public void GetCommodityByCatLog(int position) {

		Utils.getUtils().showProgressDialog(getActivity(), null);

		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		// position must be valid for leftAdapter's current list, so this runs only after
		// GetCatLogList has populated it.
		params.addBodyParameter("catLogId", leftAdapter.getList().get(position)
				.getCatLogId());
		String url = getResources()
				.getString(R.string.service_host_address).concat(
						getString(R.string.GetCommodityByCatLog));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {

				List<GetCommodityBySBean> list = JSONObject.parseArray(
						baseBean.getData(), GetCommodityBySBean.class);
				adapter.setList(list);
				// The total restarts with each newly loaded list; getPrice(1, 0) adds nothing and
				// only redraws both labels with the reset value.
				priceTotal = 0;
				getPrice(1, 0);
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
	 * 汇总金额
	 * 
	 * @param type
	 * @param price
	 */
	public void getPrice(int type, int price) {
		// Type 1 adds and any other type subtracts. For example, a total of 30 becomes 50 after
		// getPrice(1, 20) and 30 again after getPrice(2, 20).
		if (type == 1) {
			priceTotal = priceTotal + price;
		} else {
			priceTotal = priceTotal - price;
		}
		// Both labels always show the same figure, since no discount is applied here.
		tv_order_total.setText("订单金额：¥" + String.valueOf(priceTotal));
		tv_order_pay.setText("实付金额：¥" + String.valueOf(priceTotal));

	}
}
