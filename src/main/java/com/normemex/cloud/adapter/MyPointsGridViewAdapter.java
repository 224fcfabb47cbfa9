/*
 * Fills each exchangeable-goods grid cell with a thumbnail loaded from a URL, a title and a price
 * in points, looking up the cell's views on every bind.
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
import com.normemex.cloud.beans.MyPointsCommodityIntBean;

import java.util.List;

/**
 * 我的积分 - 兑换商品列表 - 适配器
 *
 */
public class MyPointsGridViewAdapter extends BaseAdapter {
	
	private BitmapUtils bitmapUtils;
	private List<MyPointsCommodityIntBean> list;
	private LayoutInflater inflater;
	
	public MyPointsGridViewAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		
		// One placeholder image serves both while loading and on failure.
		bitmapUtils = new BitmapUtils();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_vip_serviceorder_default);
		bitmapUtils.configDefaultLoadingImage(R.drawable.cloud_vip_serviceorder_default);
	}

	public void setList(List<MyPointsCommodityIntBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		// Recycled cells are reused without a holder, so the three lookups below run on each bind.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.cloud_vip_my_points_gv_item, null);
		}
		
		ImageView image = (ImageView) convertView.findViewById(R.id.cloud_vip_mypoint_commimage);
		TextView title = (TextView) convertView.findViewById(R.id.cloud_vip_mypoint_commtitle);
		TextView price = (TextView) convertView.findViewById(R.id.cloud_vip_mypoint_commprice);
		
		// Skipped when there is no data; getCount is then 0, so no cell is requested.
		if(list!=null && list.size()>0){
			final MyPointsCommodityIntBean data = list.get(position);
			
			bitmapUtils.display(image, data.getThumbnail());
			title.setText(data.getTitle());
			// Appends the points unit to the raw price, e.g. "200" becomes "200积分".
			price.setText(data.getPrice() + "积分");
		}
		
		return convertView;
	}
}
