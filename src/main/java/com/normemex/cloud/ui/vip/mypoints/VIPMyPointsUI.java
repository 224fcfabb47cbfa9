/*
 * Points screen: BaseUI injects the layout and the fields, then setControlBasis sets the title,
 * and prepareData fills the two texts and the two adapters straight from the Intent's bean, with
 * no network call.
 */
package com.normemex.cloud.ui.vip.mypoints;

import android.widget.TextView;

import com.lidroid.mutils.views.MyGridView;
import com.lidroid.mutils.views.MyListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.MyPointsAdapter;
import com.normemex.cloud.adapter.MyPointsGridViewAdapter;
import com.normemex.cloud.beans.VipMyPointsBean;
import com.normemex.ui.BaseUI;

/**
 * 我的积分
 * Shows the points of the bean that VIPUI passes under "VipMyPointsBean": the balance, the points
 * records and the goods they can buy.
 */
@ContentView(R.layout.cloud_vip_my_points)
public class VIPMyPointsUI extends BaseUI {

	@ViewInject(R.id.tv_cloud_vip_mypoints_surplus)
	private TextView tv_cloud_vip_mypoints_surplus;// 可用积分
	@ViewInject(R.id.tv_cloud_vip_mypoints_all)
	private TextView tv_cloud_vip_mypoints_all;// 总积分
	@ViewInject(R.id.lv_cloud_vip_mypoints)
	private MyListView lv_cloud_vip_mypoints;// 积分明细
	@ViewInject(R.id.gv_cloud_vip_mypoints)
	private MyGridView gv_cloud_vip_mypoints;// 可兑换商品

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("我的积分");
		// The menu icon starts visible and this call flips it, so it is hidden on this screen.
		setMenuVisibility();
	}

	@Override
	protected void prepareData() {
		// The extra must be present, because the next line dereferences the bean, so a missing
		// extra throws before anything is shown.
		VipMyPointsBean vipMyPointsBean = (VipMyPointsBean) getIntent().getSerializableExtra("VipMyPointsBean");
		tv_cloud_vip_mypoints_surplus.setText("可用积分：" + vipMyPointsBean.getSurplus() + "分");
		tv_cloud_vip_mypoints_all.setText("总积分：" + vipMyPointsBean.getTotal() + "分");
		// Each adapter is attached first and then given its list: one for the points records and
		// one for the goods that points can buy.
		MyPointsAdapter pointsAdapter = new MyPointsAdapter(this);
		lv_cloud_vip_mypoints.setAdapter(pointsAdapter);
		pointsAdapter.setList(vipMyPointsBean.getPointsList());
		MyPointsGridViewAdapter commodityAdapter = new MyPointsGridViewAdapter(this);
		gv_cloud_vip_mypoints.setAdapter(commodityAdapter);
		commodityAdapter.setList(vipMyPointsBean.getCommodityList());
	}
}
