/*
 * Turns a flat list of CarModeListBean into cloud_car_model_select_item rows. Each row shows the
 * model title, plus the group title from title2 on a model that heads a group. setList replaces
 * the list and refreshes the view. getView recycles rows through a ViewHolder kept as the row's
 * tag.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normemex.cloud.R;
import com.normemex.cloud.beans.CarModeListBean;

import java.util.List;

/**
 * 车型列表. The list is flat; a model whose title2 is set starts a group, and its row shows that
 * group title above the model title.
 */
public class CarModelSeceltAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Null until setList is called. getCount treats null as empty, so getItem is never asked for a
	 * row then.
	 */
	private List<CarModeListBean> list;

	public CarModelSeceltAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void setList(List<CarModeListBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public List<CarModeListBean> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public CarModeListBean getItem(int position) {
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
			convertView = inflater.inflate(R.layout.cloud_car_model_select_item, null);
			vh = new ViewHolder();
			vh.tv_car_model_select_item_group = (TextView) convertView.findViewById(R.id.tv_car_model_select_item_group);
			vh.tv_car_model_select_item_title = (TextView) convertView.findViewById(R.id.tv_car_model_select_item_title);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		CarModeListBean bean = getItem(position);
		// The group label must be hidden explicitly, because a recycled row may still show the
		// label of a group head it displayed before. TextUtils.isEmpty treats null and "" the
		// same.
		if (TextUtils.isEmpty(bean.getTitle2())) {
			vh.tv_car_model_select_item_group.setVisibility(View.GONE);
		} else {
			vh.tv_car_model_select_item_group.setVisibility(View.VISIBLE);
			vh.tv_car_model_select_item_group.setText(bean.getTitle2());
		}
		vh.tv_car_model_select_item_title.setText(bean.getTitle());
		return convertView;
	}

	private static class ViewHolder {
		public TextView tv_car_model_select_item_group, tv_car_model_select_item_title;
	}
}
