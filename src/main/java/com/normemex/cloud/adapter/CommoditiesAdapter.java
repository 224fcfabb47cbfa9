/*
 * Lists the commodities on the payment page. Each CommoditiesBean becomes a cloud_commodities_item
 * view whose three TextViews show its title, its price after ¥ and its count after x. setList
 * replaces the data. Views are recycled through a ViewHolder kept as the tag.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normemex.cloud.R;
import com.normemex.cloud.beans.CommoditiesBean;

import java.util.List;

/**
 * 支付页商品: each cell shows a commodity's title, unit price and count.
 */
public class CommoditiesAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Null until setList is called, so getCount returns 0 before then.
	 */
	private List<CommoditiesBean> list;

	public CommoditiesAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setList(List<CommoditiesBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public CommoditiesBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cloud_commodities_item, null);
			vh = new ViewHolder();
			vh.tv_commodities_item_title = (TextView) convertView.findViewById(R.id.tv_commodities_item_title);
			vh.tv_commodities_item_price = (TextView) convertView.findViewById(R.id.tv_commodities_item_price);
			vh.tv_commodities_item_count = (TextView) convertView.findViewById(R.id.tv_commodities_item_count);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		CommoditiesBean bean = getItem(position);
		vh.tv_commodities_item_title.setText(bean.getTitle());
		// Values are joined as the getters return them. For example, a price of 12.5 and a count
		// of 2 show as ¥12.5 and x2.
		vh.tv_commodities_item_price.setText("¥" + bean.getPrice());
		vh.tv_commodities_item_count.setText("x" + bean.getCount());
		return convertView;
	}

	private static class ViewHolder {
		public TextView tv_commodities_item_title, tv_commodities_item_price, tv_commodities_item_count;
	}
}
