/*
 * Shows the points-mall commodities. Each CommodityIntegralBean becomes a cloud_points__mall_item
 * view with its thumbnail loaded by BitmapUtils, its title, and its points followed by 积分. Child
 * views come from BaseViewHolder.get and are cached per row in the view's tag.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.CommodityIntegralBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商品列表: picture, title and points of each commodity. Starts empty.
 */
public class PointsMallAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	/**
	 * Non-null from the start, so getCount needs no null check and returns 0 while the list is
	 * empty.
	 */
	private List<CommodityIntegralBean> list = new ArrayList<CommodityIntegralBean>();

	public PointsMallAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils();
		// The same shopping icon stands in while a picture loads and when it fails.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_shopping_ico);
		bitmapUtils.configDefaultLoadingImage(R.drawable.cloud_shopping_ico);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CommodityIntegralBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cloud_points__mall_item, null);
		}
		CommodityIntegralBean bean = getItem(position);
		ImageView iv_points_mall_item = BaseViewHolder.get(convertView, R.id.iv_points_mall_item, position);
		TextView tv_points_mall_item_title = BaseViewHolder.get(convertView, R.id.tv_points_mall_item_title, position);
		TextView tv_points_mall_item_points = BaseViewHolder.get(convertView, R.id.tv_points_mall_item_points, position);
		bitmapUtils.display(iv_points_mall_item, bean.getThumbnail());
		tv_points_mall_item_title.setText(bean.getTitle());
		// The unit is appended directly; for example, 200 points shows as 200积分.
		tv_points_mall_item_points.setText(bean.getPoints() + "积分");
		return convertView;
	}
}
