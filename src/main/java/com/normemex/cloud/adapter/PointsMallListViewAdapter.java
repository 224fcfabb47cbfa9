/*
 * Lays out a flat list of points-mall products two per list row, so row r shows items 2r and 2r+1,
 * and a click on either cell opens PointsProductUI with that item's commodityID. Child views are
 * found through getAdapterView, which caches them in a SparseArray stored as the row's tag. When
 * the item count is odd, the last row's second cell is made invisible.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.CommodityIntegralBean;
import com.normemex.cloud.ui.home.mail.PointsProductUI;

import java.util.ArrayList;
import java.util.List;

public class PointsMallListViewAdapter extends BaseAdapter {
	/**
	 * Starts as an empty list, so addList works before any setList call.
	 */
	private List<CommodityIntegralBean> list = new ArrayList<CommodityIntegralBean>();

	private LayoutInflater inflater;

	private BitmapUtils bitmapUtils;

	private Context context;

	public PointsMallListViewAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		bitmapUtils = new BitmapUtils();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_vip_serviceorder_default);
		bitmapUtils.configDefaultLoadingImage(R.drawable.cloud_vip_serviceorder_default);
	}

	public void addList(List<CommodityIntegralBean> list) {
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}

	public void setList(List<CommodityIntegralBean> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Each row holds two items, rounding up: 5 items give (5 + 1) / 2 = 3 rows, and 4 items
		// give 2.
		return list != null ? (list.size() + 1) / 2 : 0;
	}

	@Override
	public CommodityIntegralBean[] getItem(int position) {
		// Returns the pair for one row; with 5 items, position 2 yields item 4 and null, since
		// index 5 is out of range.
		return new CommodityIntegralBean[] { list.get(position * 2), position * 2 + 1 < list.size() ? list.get(position * 2 + 1) : null };
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cloud_points_mall_lv_item, null);
		}
		LinearLayout points_mall_lv_item_1 = getAdapterView(convertView, R.id.cloud_points_mall_lv_item_1);
		LinearLayout points_mall_lv_item_2 = getAdapterView(convertView, R.id.cloud_points_mall_lv_item_2);

		CommodityIntegralBean[] commodityIntegralBeans = getItem(position);

		((TextView) points_mall_lv_item_1.findViewById(R.id.tv_title)).setText(commodityIntegralBeans[0].getTitle());
		((TextView) points_mall_lv_item_1.findViewById(R.id.tv_price)).setText(commodityIntegralBeans[0].getPoints() + "积分");
		bitmapUtils.display((ImageView) points_mall_lv_item_1.findViewById(R.id.iv_product), commodityIntegralBeans[0].getThumbnail());
		if (commodityIntegralBeans[1] != null) {
			((TextView) points_mall_lv_item_2.findViewById(R.id.tv_title_2)).setText(commodityIntegralBeans[1].getTitle());
			((TextView) points_mall_lv_item_2.findViewById(R.id.tv_price_2)).setText(commodityIntegralBeans[1].getPoints() + "积分");
			bitmapUtils.display((ImageView) points_mall_lv_item_2.findViewById(R.id.iv_product_2), commodityIntegralBeans[1].getThumbnail());
		}
		/**
		 * 点击进入产品详情
		 */
		points_mall_lv_item_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PointsProductUI.class);
				// The index is computed from the captured position when the click happens, and the
				// listeners are set again on every bind so a recycled row opens its current item.
				intent.putExtra("commodityID", list.get(position * 2).getCommodityID());
				context.startActivity(intent);
			}
		});
		/**
		 * 点击进入产品详情
		 */
		if (list.size() == (position * 2 + 1)) {
			points_mall_lv_item_2.setVisibility(View.INVISIBLE);
		} else {
			points_mall_lv_item_2.setVisibility(View.VISIBLE);
		}
		points_mall_lv_item_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PointsProductUI.class);
				intent.putExtra("commodityID", list.get(position * 2 + 1).getCommodityID());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Caches child lookups per view id in a SparseArray kept as the view's tag: the first call for
	 * an id runs findViewById, and later calls on the same row reuse the result, so the row's tag
	 * must not hold anything else. The return type is inferred at the call site through an
	 * unchecked cast.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T getAdapterView(View convertView, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			convertView.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = convertView.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}

}
