/*
 * Lists the user's maintenance cars, each row showing a logo, a one-line description, the plate
 * number and a phone number. setList replaces the data and asks for a redraw. getView inflates a
 * row once, caches its child views in a ViewHolder tag, and rebinds all four fields on every call.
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
import com.normemex.cloud.beans.MaintainListBean;

import java.util.List;

public class MaintainCarAdapter extends BaseAdapter{

	private List<MaintainListBean> list;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	
	public MaintainCarAdapter(Context context){
		this.inflater = LayoutInflater.from(context);
		
		bitmapUtils = new BitmapUtils();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.car_1);
		bitmapUtils.configDefaultLoadingImage(R.drawable.car_1);
	}
	
	public void setList(List<MaintainListBean> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// There is no null check here, so setList must run before the adapter is attached;
		// otherwise sizing the list throws.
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
		if(convertView == null){
			convertView = inflater.inflate(R.layout.cloud_car_choice_item, null);
			vh = new ViewHolder();
			vh.iv_caricon = (ImageView) convertView.findViewById(R.id.iv_caricon);
			vh.tv_car_name = (TextView) convertView.findViewById(R.id.tv_car_name);
			vh.tv_car_plateno = (TextView) convertView.findViewById(R.id.tv_car_plateno);
			vh.tv_user_number = (TextView) convertView.findViewById(R.id.tv_user_number);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		// Joins brand, factory, emission and year with single spaces. A null part is written as
		// the text "null", so brand "X" with a null factory starts as "X null".
		vh.tv_car_name.setText(new StringBuilder(String.valueOf(list.get(position).getCarBrand())).append(" ")
				.append(list.get(position).getCarfactory()).append(" ")
				.append(list.get(position).getCarEmission()).append(" ")
				.append(list.get(position).getYear()).toString());
		vh.tv_user_number.setText(list.get(position).getCarPhone());
		vh.tv_car_plateno.setText(list.get(position).getCarNum());
		
		// The default car drawable set in the constructor is shown both while loading and when
		// loading fails.
		bitmapUtils.display(vh.iv_caricon, list.get(position).getLogoThumbnail());
		
		return convertView;
	}

	private static class ViewHolder{
		public ImageView iv_caricon;
		public TextView tv_car_name;
		public TextView tv_car_plateno;
		public TextView tv_user_number;
	}
}
