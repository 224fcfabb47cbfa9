package com.normemex.cloud.ui.vip.mypoints;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.VipMyPointsBean;
import com.normemex.ui.BaseUI;

/**
 * 我的积分
 * Shows the points of the bean that VIPUI passes under "VipMyPointsBean".
 */
@ContentView(R.layout.cloud_vip_my_points)
public class VIPMyPointsUI extends BaseUI {

	@ViewInject(R.id.tv_cloud_vip_mypoints_surplus)
	private TextView tv_cloud_vip_mypoints_surplus;// 可用积分
	@ViewInject(R.id.tv_cloud_vip_mypoints_all)
	private TextView tv_cloud_vip_mypoints_all;// 总积分

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("我的积分");
		setMenuVisibility();
	}

	@Override
	protected void prepareData() {
		VipMyPointsBean vipMyPointsBean = (VipMyPointsBean) getIntent().getSerializableExtra("VipMyPointsBean");
		tv_cloud_vip_mypoints_surplus.setText("可用积分：" + vipMyPointsBean.getSurplus() + "分");
		tv_cloud_vip_mypoints_all.setText("总积分：" + vipMyPointsBean.getTotal() + "分");
	}
}
