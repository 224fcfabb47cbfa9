package com.normemex.cloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normemex.cloud.R;
import com.normemex.cloud.beans.CarEmissionBean;
import com.normemex.cloud.beans.CarYearBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line list of car picker values. type says which bean the list holds and which field is
 * shown: "model" for CarEmissionBean (emission), "year" for CarYearBean (year).
 */
public class CarModelAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private String type;
	/**
	 * Never null, so callers can ask getList().size() before the first load.
	 */
	private List<?> list = new ArrayList<Object>();

	public CarModelAdapter(Context context, String type) {
		this.inflater = LayoutInflater.from(context);
		this.type = type;
	}

	/**
	 * A null list is shown as an empty one.
	 */
	public void setList(List<?> list) {
		this.list = list != null ? list : new ArrayList<Object>();
		notifyDataSetChanged();
	}

	/**
	 * The beans as given to setList; callers cast the elements.
	 */
	@SuppressWarnings("rawtypes")
	public List getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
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
		vh.tv_car_model_select_item_group.setVisibility(View.GONE);
		vh.tv_car_model_select_item_title.setText(getText(getItem(position)));
		return convertView;
	}

	private String getText(Object item) {
		return "year".equals(type) ? ((CarYearBean) item).getYear() : ((CarEmissionBean) item).getEmission();
	}

	private static class ViewHolder {
		public TextView tv_car_model_select_item_group, tv_car_model_select_item_title;
	}
}
