/*
 * Shows a screen titled for the points mall whose XListView is bound to a PointsMallAdapter built
 * with this activity; prepareData is empty, so nothing is fetched in this class.
 */
package com.normemex.cloud.ui.home.mail;

import com.lidroid.mutils.xlist.XListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.PointsMallAdapter;
import com.normemex.ui.BaseUI;

/**
 * 积分（订单）购物车
 */
@ContentView(R.layout.cloud_points_mall)
public class PointsMallOrderCarUI extends BaseUI {
	@ViewInject(R.id.cloud_points_mall_xlv)
	private XListView cloud_points_mall_xlv;
	private PointsMallAdapter pointsMallAdapter;

	@Override
	protected void back() {
		// Back simply closes this activity.
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("积分商城");
		pointsMallAdapter = new PointsMallAdapter(this);
		cloud_points_mall_xlv.setAdapter(pointsMallAdapter);
	}

	@Override
	protected void prepareData() {

	}
}
