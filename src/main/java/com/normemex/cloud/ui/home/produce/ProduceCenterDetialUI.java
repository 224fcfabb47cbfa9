/*
 * Shows one commodity, whose id comes from the launching intent's "commodityID" extra. It posts
 * that id to the commodity-info endpoint and fills a banner pager with the commodity's images. It
 * also fills text views with the title, price and category. Only after that succeeds does it
 * request a recommendation list for the same id and give it to the list adapter. The parsed info
 * is kept in a static field. Tapping a recommendation opens a fresh instance of this screen for
 * that commodity and finishes the current one.
 */
package com.normemex.cloud.ui.home.produce;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.banner.BannerUtils;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.views.MyListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.ProduceCenterDetialAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CommodityCenterBean;
import com.normemex.cloud.beans.CommodityInfoBean;
import com.normemex.cloud.beans.EvaluationBean;
import com.normemex.cloud.beans.ImageBean;
import com.normemex.cloud.ui.home.mail.ProductDetialUI;
import com.normemex.cloud.ui.home.oil.CarSelectUI;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.util.List;

/** 精品产品中心详情--产品中心详情 */
@ContentView(R.layout.cloud_vip_produce_center_detial)
public class ProduceCenterDetialUI extends BaseUI implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	@ViewInject(R.id.cvpc_back)
	private LinearLayout cvpc_back;// 返回

	@ViewInject(R.id.cloud_points_produce_menu)
	private ImageView cloud_points_produce_menu;// 菜单

	/******************* menu *****************************/
	@ViewInject(R.id.cvpcd_rl)
	private RelativeLayout cvpcd_rl;
	@ViewInject(R.id.cvpcd_search)
	private LinearLayout cvpcd_search;

	/*************************************************/
	@ViewInject(R.id.cloud_vip_produce_center_detial)
	private LinearLayout cloud_vip_produce_center_detial;// 产品详情

	@ViewInject(R.id.vp_cloud_produce_center)
	private ViewPager vp_cloud_produce_center;

	@ViewInject(R.id.rg_cloud_produce_center_dian)
	private RadioGroup rg_cloud_produce_center_dian;

	@ViewInject(R.id.tv_cloud_vip_produce_center_detial_title)
	private TextView tv_cloud_vip_produce_center_detial_title;// 商品标题

	@ViewInject(R.id.tv_cloud_vip_produce_center_detial_price)
	private TextView tv_cloud_vip_produce_center_detial_price;// 商品价格

	@ViewInject(R.id.tv_cloud_vip_produce_center_detial_sort)
	private TextView tv_cloud_vip_produce_center_detial_sort;// 分类

	@ViewInject(R.id.cloud_vip_produce_center_detial_mlv)
	private MyListView cloud_vip_produce_center_detial_mlv;

	private ProduceCenterDetialAdapter produceCenterDetialAdapter;
	/**
	 * Static, so it outlives this instance; it stays null until the first successful info load,
	 * and each later successful load by any instance overwrites it.
	 */
	public static CommodityInfoBean cmmodityInfoBean;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("产品中心");
	}

	@Override
	protected void prepareData() {
		cvpc_back.setOnClickListener(this);
		cloud_points_produce_menu.setOnClickListener(this);
		cvpcd_search.setOnClickListener(this);
		cloud_vip_produce_center_detial.setOnClickListener(this);
		cloud_vip_produce_center_detial_mlv.setOnItemClickListener(this);

		// The adapter must exist before getCommodityInfo runs, because the recommendation callback
		// that follows fills it with setList.
		produceCenterDetialAdapter = new ProduceCenterDetialAdapter(this);
		cloud_vip_produce_center_detial_mlv
				.setAdapter(produceCenterDetialAdapter);
		getCommodityInfo();

	}

	/** 获取商品属性 */
	private void getCommodityInfo() {
		// Each request shows the progress dialog and dismisses it in both its success and failure
		// callbacks.
		Utils.getUtils().showProgressDialog(this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		// The same extra is read again in getCommodityCenter, so both requests always use the id
		// this screen was started with.
		String commodityID = getIntent().getStringExtra("commodityID");
		params.addBodyParameter("commodityID", commodityID);
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.get_commodity_info));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				// The response data is parsed into the bean first. Images and evaluations arrive
				// inside it as JSON strings, so each is parsed a second time into its own typed
				// list.
				cmmodityInfoBean = JSONObject.parseObject(baseBean.getData(),
						CommodityInfoBean.class);
				cmmodityInfoBean.setListImage(JSONObject.parseArray(
						cmmodityInfoBean.getImages(), ImageBean.class));
				cmmodityInfoBean.setListEvaluation(JSONObject.parseArray(
						cmmodityInfoBean.getEvaluations(), EvaluationBean.class));

				// The banner uses the view pager for the slides and the radio group as its page
				// dots. info() is called only once every input has been set.
				BannerUtils<ImageBean> bannerUtils = new BannerUtils<ImageBean>();
				bannerUtils.setActivity(ProduceCenterDetialUI.this);
				bannerUtils.setViewPager(vp_cloud_produce_center);
				bannerUtils.setRadioGroup(rg_cloud_produce_center_dian);
				bannerUtils.setList(cmmodityInfoBean.getListImage());
				bannerUtils.setDrawable(R.drawable.sl_dian);// 点
				bannerUtils.setDefaultImg(R.drawable.points_produce_default);// 默认
				
				bannerUtils.info();
				tv_cloud_vip_produce_center_detial_title
						.setText(cmmodityInfoBean.getTitle());

				// The price is shown exactly as the bean returns it, prefixed with the yuan sign,
				// e.g. "￥12.5".
				tv_cloud_vip_produce_center_detial_price.setText("￥"
						+ cmmodityInfoBean.getPrice());

				tv_cloud_vip_produce_center_detial_sort.setText("分类："
						+ cmmodityInfoBean.getSortTitle());// 分类名

				// Recommendations are chained to the info success, so a failed info request leaves
				// the recommendation list empty.
				getCommodityCenter();
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}

		});
	}

	/** 为你推荐 */
	private void getCommodityCenter() {
		Utils.getUtils().showProgressDialog(this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		// Type "2" here differs from the type "1" that ProduceCenterFragment sends to the same
		// endpoint. Page 1 with limit 10 means at most ten recommendations are shown, with no
		// further paging.
		params.addBodyParameter("type", "2");
		String commodityID = getIntent().getStringExtra("commodityID");
		params.addBodyParameter("commodityID", commodityID);
		params.addBodyParameter("page", "1");
		params.addBodyParameter("limit", "10");

		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.get_commodity_center));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				List<CommodityCenterBean> list = JSONObject.parseArray(
						baseBean.getData(), CommodityCenterBean.class);
				// Replaces whatever the adapter held with the returned list.
				produceCenterDetialAdapter.setList(list);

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
	public void onClick(View v) {
		switch (v.getId()) {
		// The menu popup from the base class is anchored below the cvpcd_rl layout.
		case R.id.cloud_points_produce_menu:// 菜单
			basePopupUtil.showAsDropDown(findViewById(R.id.cvpcd_rl));
			break;
		case R.id.cvpc_back:// 返回
			back();
			break;
		case R.id.cvpcd_search:// 查找类型

			// Opens the car selection screen with no extras.
			Intent intent4 = new Intent(this, CarSelectUI.class);
			startActivity(intent4);

			break;
		case R.id.cloud_vip_produce_center_detial:// 商品详情

			// Opens the product detail screen with no extras; it is not passed the commodity id.
			Intent intent3 = new Intent(this, ProductDetialUI.class);
			startActivity(intent3);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Starts a new detail screen for the tapped recommendation's id, then finishes this one,
		// so moving between recommendations does not stack detail screens.
		Intent intent = new Intent(this, ProduceCenterDetialUI.class);
		intent.putExtra("commodityID", produceCenterDetialAdapter.getItem(
				position).getCommodityID());
		startActivity(intent);
		back();
	}
}
