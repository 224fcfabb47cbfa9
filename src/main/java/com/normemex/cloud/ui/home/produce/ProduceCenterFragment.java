/*
 * Shows one tab page of the product list, filtered by the category passed to the constructor.
 * Pages are fetched only through the XListView load callback, which supplies the page number. Page
 * 1 replaces the adapter contents, and later pages are appended. Tapping a row opens
 * ProduceCenterDetialUI with that commodity's id.
 */
package com.normemex.cloud.ui.home.produce;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.xlist.XListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.ProduceCenterAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CommodityCenterBean;
import com.normemex.cloud.beans.SortBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseFragment;

import java.util.List;

/** 精品产品中心 */
@SuppressLint("ValidFragment")
public class ProduceCenterFragment extends BaseFragment {
	
	@ViewInject(R.id.cloud_produce_center_f_item_xlv)
	private XListView cloud_produce_center_f_item_xlv;// 产品列表
	
	private ProduceCenterAdapter produceCenterAdapter;
	
	/**
	 * The category this page lists. It is set only in the constructor and read on every page
	 * request.
	 */
	private SortBean sortBean;
	
	public ProduceCenterFragment(SortBean sortBean) {
		this.sortBean = sortBean;
	}

	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		// Inflated without a parent; the base class is expected to use the view field afterwards.
		view = inflater.inflate(R.layout.cloud_produce_center_f_item, null);
	}

	@Override
	protected void setControlBasis() {
		// The adapter is attached in setControlBasis, so it exists before prepareData registers
		// the click and load listeners that use it.
		produceCenterAdapter = new ProduceCenterAdapter(getActivity());
		cloud_produce_center_f_item_xlv.setAdapter(produceCenterAdapter);
	}

	@Override
	protected void prepareData() {
		
		cloud_produce_center_f_item_xlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						ProduceCenterDetialUI.class);
				// The row id, not the position, is cast to the adapter index. This relies on the
				// adapter's item ids matching its indexes.
				intent.putExtra("commodityID", produceCenterAdapter.getItem(
						(int) id).getCommodityID());
				startActivity(intent);
			}
			
		});
		
		cloud_produce_center_f_item_xlv.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onLoad(int page) {
				// No request is made directly in this class; the first page and every later one
				// arrive through this callback.
				getCommodityCenter(page);
			}
		});
	}
	
	/** 获取产品列表 */
	private void getCommodityCenter(final int page) {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("type", "1");
		// An empty category id leaves out the sortID parameter, so that request is not filtered by
		// category.
		if(!"".equals(sortBean.getBaseMenuBeanID())){
			params.addBodyParameter("sortID", sortBean.getBaseMenuBeanID());
		}
		// Each request asks for ten items on the given page, e.g. page 3 asks for the third batch
		// of ten.
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("limit", "10");

		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.get_commodity_center));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				List<CommodityCenterBean> list = JSONObject.parseArray(
						baseBean.getData(), CommodityCenterBean.class);
				
				cloud_produce_center_f_item_xlv.setList(list);
				// Page 1 replaces the adapter's list, which also covers refreshing. Any higher
				// page appends its items to those already shown.
				if(page == 1)
					produceCenterAdapter.setList(list);
				else
					produceCenterAdapter.addList(list);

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
