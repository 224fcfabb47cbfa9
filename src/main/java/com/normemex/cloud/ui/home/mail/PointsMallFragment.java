/*
 * One page of the points mall, listing the commodities of the sort passed to the constructor.
 * setControlBasis builds a PointsMallZAdapter, opens PointsProductUI with the tapped item's
 * commodityID, and forwards each XListView page request to getCommodityIntegral. That method posts
 * c, type "1", the page, a page size of 10 and, unless the sort's ID is empty, a sortID. Page 1
 * replaces the adapter contents and later pages are appended.
 */
package com.normemex.cloud.ui.home.mail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.adapter.OnItemGridClickListener;
import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.xlist.XListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.PointsMallZAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CommodityIntegralBean;
import com.normemex.cloud.beans.SortBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseFragment;

import java.util.List;

/**
 * 积分商城
 */
@SuppressLint("ValidFragment")
public class PointsMallFragment extends BaseFragment {
	@ViewInject(R.id.cloud_points_mall_f_item_mlv)
	private XListView cloud_points_mall_f_item_mlv;
	private PointsMallZAdapter<CommodityIntegralBean> pointsMallZAdapter;
	/**
	 * Set only by the constructor; read to decide whether sortID is sent.
	 */
	private SortBean sortBean;

	/**
	 * The sort arrives through a constructor instead of an arguments Bundle, which Android's
	 * ValidFragment lint check flags; the class annotation suppresses that check.
	 */
	public PointsMallFragment(SortBean sortBean) {
		this.sortBean = sortBean;
	}

	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		// Passing null as the parent means the container's layout params are not applied to the
		// inflated view.
		view = inflater.inflate(R.layout.cloud_points_mall_f_item, null);
	}

	@Override
	protected void setControlBasis() {
		pointsMallZAdapter = new PointsMallZAdapter<>(2);
		pointsMallZAdapter.setOnItemGridClickListener(new OnItemGridClickListener<CommodityIntegralBean>() {
			@Override
			public void OnItemClick(CommodityIntegralBean bean, int position) {
				Log.e("position = " + position);
				Intent intent = new Intent(getActivity(), PointsProductUI.class);
				// The product screen reads the item through this "commodityID" extra.
				intent.putExtra("commodityID", bean.getCommodityID());
				getActivity().startActivity(intent);
			}
		});
		cloud_points_mall_f_item_mlv.setAdapter(pointsMallZAdapter);

		cloud_points_mall_f_item_mlv.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onLoad(int page) {
				getCommodityIntegral(page);
			}
		});
	}

	@Override
	protected void prepareData() {
	}

	private void getCommodityIntegral(final int page) {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("type", "1");
		// An empty ID omits the sortID parameter from the request entirely.
		if (!"".equals(sortBean.getBaseMenuBeanID()))
			params.addBodyParameter("sortID", sortBean.getBaseMenuBeanID());
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("limit", "10");
		String url = getResources().getString(R.string.service_host_address)
				+ getString(R.string.get_commodity_integral);
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				List<CommodityIntegralBean> list = JSONObject.parseArray(baseBean.getData(),
						CommodityIntegralBean.class);
				Log.e("CommodityIntegralBean", "CommodityIntegralBean" + JSONObject.toJSONString(list));
				// Page 1 resets the grid; page 2 with 10 items grows a 10-item list to 20.
				if (page == 1)
					pointsMallZAdapter.setList(list);
				else
					pointsMallZAdapter.addList(list);
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				// The server message is shown and the list already loaded stays in place.
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}
}
