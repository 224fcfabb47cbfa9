/*
 * Feeds the commodity beans of a service order to a list view, one row per bean, showing title,
 * price, number and a computed sum. Rows alternate between white and grey backgrounds. setList
 * swaps in the data and triggers a redraw, after which the list view calls getCount, getItem and
 * getView. Each row's text views are found once and held in a ViewHolder stored as the row's tag.
 */
package com.normemex.cloud.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normemex.cloud.R;
import com.normemex.cloud.beans.ServiceOrderCommodityBean;

import java.util.List;

/**
 * 网络预约Adapter
 */
public class VIPServiceOrderDetialProgramAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Null until setList is called; getCount then reports zero rows.
	 */
	private List<ServiceOrderCommodityBean> list;

	public VIPServiceOrderDetialProgramAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setList(List<ServiceOrderCommodityBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list!=null?list.size():0;
	}

	@Override
	public ServiceOrderCommodityBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// New rows get their holder once. Recycled rows read it back from the tag, so the tag must
		// always hold a ViewHolder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cloud_vip_serviceorder_item, null);
			vh = new ViewHolder();
			vh.tv_cloud_vip_serviceorder_item_title = (TextView) convertView.findViewById(R.id.tv_cloud_vip_serviceorder_item_title);
			vh.tv_cloud_vip_serviceorder_item_price = (TextView) convertView.findViewById(R.id.tv_cloud_vip_serviceorder_item_price);
			vh.tv_cloud_vip_serviceorder_item_number = (TextView) convertView.findViewById(R.id.tv_cloud_vip_serviceorder_item_number);
			vh.tv_cloud_vip_serviceorder_item_sum = (TextView) convertView.findViewById(R.id.tv_cloud_vip_serviceorder_item_sum);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		
		ServiceOrderCommodityBean bean = getItem(position);
		vh.tv_cloud_vip_serviceorder_item_title.setText(bean.getTitle());
		vh.tv_cloud_vip_serviceorder_item_price.setText(bean.getPrice()+"元");
		vh.tv_cloud_vip_serviceorder_item_number.setText(bean.getNumber());
		// The sum is the price parsed as a float times the number parsed as an int. For example,
		// "12.5" and "3" give 37.5元, and "10" and "2" give 20.0元. Both strings must parse, or a
		// NumberFormatException is thrown.
		vh.tv_cloud_vip_serviceorder_item_sum.setText((Float.parseFloat(bean.getPrice()) * Integer.parseInt(bean.getNumber()))+"元");
		/*设置颜色*/
		if (position%2==0) {
			convertView.setBackgroundColor(Color.WHITE);
		}else {
			convertView.setBackgroundColor(0xfff4f4f4);
		}
		return convertView;
	}

	/**
	 * Holds a row's four text views so that getView skips findViewById on recycled rows.
	 */
	private static class ViewHolder {
		public TextView tv_cloud_vip_serviceorder_item_title, tv_cloud_vip_serviceorder_item_price, tv_cloud_vip_serviceorder_item_number, tv_cloud_vip_serviceorder_item_sum;
	}
}
