/*
 * Backs a list view of commodities, turning each CommodityCenterBean into a row with a thumbnail,
 * title, profile and price. setList replaces the data and addList extends it, and both call
 * notifyDataSetChanged so the list view binds again. Rows are recycled through a holder kept in
 * the view tag, so the four child views are looked up only when a row is first inflated. One
 * BitmapUtils instance loads every thumbnail and shows the same default image while loading and
 * after a failure.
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
import com.normemex.cloud.beans.CommodityCenterBean;

import java.util.List;

/**
 * @Description 商品中心Adapter
 */
public class ProduceCenterAdapter extends BaseAdapter
{
	private LayoutInflater					inflater;
	private BitmapUtils						bitmapUtils;
	private List<CommodityCenterBean>		list;

	public ProduceCenterAdapter(Context ctx)
	{
		inflater = LayoutInflater.from(ctx);
		bitmapUtils = new BitmapUtils();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_vip_myorder_default);
		bitmapUtils.configDefaultLoadingImage(R.drawable.cloud_vip_myorder_default);
	}

	/**
	 * 设置list集合
	 */
	public void setList(List<CommodityCenterBean> list)
	{
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * 追加list集合
	 */
	public void addList(List<CommodityCenterBean> list)
	{
		// Requires an earlier setList with a non-null list, or addAll throws NullPointerException;
		// the new items are appended to the same list object that was passed to setList.
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		// Returns zero rows until setList supplies a list.
		return list != null ? list.size() : 0;
	}

	@Override
	public CommodityCenterBean getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder vh;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.cloud_produce_center_lv_item, null);
			vh = new ViewHolder();
			vh.iv_cloud_produce_center_lv_item = (ImageView) convertView.findViewById(R.id.iv_cloud_produce_center_lv_item);
			vh.tv_cloud_produce_center_lv_item_title = (TextView) convertView.findViewById(R.id.tv_cloud_produce_center_lv_item_title);
			vh.tv_cloud_produce_center_lv_item_profile = (TextView) convertView.findViewById(R.id.tv_cloud_produce_center_lv_item_profile);
			vh.tv_cloud_produce_center_lv_item_price = (TextView) convertView.findViewById(R.id.tv_cloud_produce_center_lv_item_price);
			// The holder is kept on the tag so the else branch can recover it when the list view
			// hands back a recycled row.
			convertView.setTag(vh);
		} else
		{
			vh = (ViewHolder) convertView.getTag();
		}

		CommodityCenterBean bean = getItem(position);

		bitmapUtils.display(vh.iv_cloud_produce_center_lv_item, bean.getThumbnail());
		vh.tv_cloud_produce_center_lv_item_title.setText(bean.getTitle());
		vh.tv_cloud_produce_center_lv_item_profile.setText(bean.getProfile());
		// A full-width yuan sign is put in front of whatever getPrice returns; for example, a
		// price of 88 shows as ￥88.
		vh.tv_cloud_produce_center_lv_item_price.setText("￥" + bean.getPrice());
		return convertView;
	}

	private static class ViewHolder
	{
		public ImageView	iv_cloud_produce_center_lv_item;
		public TextView		tv_cloud_produce_center_lv_item_title;
		public TextView		tv_cloud_produce_center_lv_item_profile;
		public TextView		tv_cloud_produce_center_lv_item_price;
	}
}
