/*
 * Binds ordered services to grid cells, each showing a picture and a title. The constructor sets
 * up one BitmapUtils with the same placeholder drawable for both the loading and the failed state.
 * getView follows the view-holder pattern: a new cell is inflated once and its two views are
 * cached in a tag, and a recycled cell reuses those views. setList swaps the data and redraws.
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
import com.normemex.cloud.beans.ServiceOrderCommodityBean;

import java.util.List;

/**
 * 订单服务: one grid cell per ordered service, its picture and title. The screen lays the cells
 * out in a single row, one column per service.
 */
public class VIPServiceOrderDetialSerAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	private List<ServiceOrderCommodityBean> list;

	public VIPServiceOrderDetialSerAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils();
		// The same drawable serves both cases, so a cell looks identical while its image loads and
		// after a load fails.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_vip_serviceorder_default);
		bitmapUtils.configDefaultLoadingImage(R.drawable.cloud_vip_serviceorder_default);
	}

	public void setList(List<ServiceOrderCommodityBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives zero cells instead of an exception before setList runs.
		return list != null ? list.size() : 0;
	}

	@Override
	public ServiceOrderCommodityBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// findViewById runs only when a cell is first inflated. Recycled cells get their views
		// from the tag set below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cloud_vip_serviceorder_gv_item, null);
			vh = new ViewHolder();
			vh.iv_cloud_vip_serviceorder_gv_item = (ImageView) convertView.findViewById(R.id.iv_cloud_vip_serviceorder_gv_item);
			vh.tv_cloud_vip_serviceorder_gv_item = (TextView) convertView.findViewById(R.id.tv_cloud_vip_serviceorder_gv_item);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		ServiceOrderCommodityBean bean = getItem(position);
		// display runs on every bind, including recycled cells, so each cell asks for the image of
		// the bean it now shows.
		bitmapUtils.display(vh.iv_cloud_vip_serviceorder_gv_item, bean.getThumbnail());
		vh.tv_cloud_vip_serviceorder_gv_item.setText(bean.getTitle());
		return convertView;
	}

	/**
	 * The holder is static, so it keeps no reference to the adapter.
	 */
	private static class ViewHolder {
		public ImageView iv_cloud_vip_serviceorder_gv_item;
		public TextView tv_cloud_vip_serviceorder_gv_item;
	}
}
