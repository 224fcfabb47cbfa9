/*
 * Shows a grid of text choices with at most one highlighted. setList installs the strings and
 * redraws the grid, and setSelection stores the highlighted position. getView gives that row blue
 * text and the checked background, while every other row gets gray text and the normal background.
 */
package com.normemex.cloud.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.normemex.cloud.R;

import java.util.List;

public class GridRadioAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<String> list;
	private BitmapUtils bitmapUtils;
	/**
	 * -1 matches no position, so nothing is highlighted until setSelection runs.
	 */
	private int lastPosition = -1;
	
	public GridRadioAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		
		bitmapUtils = new BitmapUtils();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.zhonghua_icon);
		bitmapUtils.configDefaultLoadingImage(R.drawable.zhonghua_icon);
	}
	
	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the grid for the new
	 * highlight to appear. For example, setSelection(2) followed by notifyDataSetChanged() redraws
	 * row 2 as checked and rows 0, 1 and 3 as normal.
	 */
	public void setSelection(int position){
		this.lastPosition = position;
	}
	
	public void setList(List<String> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	public List<String> getList(){
		return list;
	}
	
	@Override
	public int getCount() {
		return list!=null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint({ "ResourceAsColor", "InflateParams" }) @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.commercial_car_item, null);
			vh = new ViewHolder();
			vh.tv_truck = (TextView) convertView.findViewById(R.id.tv_truck);
			vh.ll_car_type_bar = (LinearLayout) convertView.findViewById(R.id.ll_car_type_bar);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		
		vh.tv_truck.setText(list.get(position));
		
		// Both branches set colour and background because a recycled view may still show another
		// row's highlight.
		if(lastPosition == position){
			vh.tv_truck.setTextColor(context.getResources().getColor(R.color.blue0871B0));
			vh.ll_car_type_bar.setBackgroundResource(R.drawable.sp_car_type_bg_checked);
		}else{
			vh.tv_truck.setTextColor(context.getResources().getColor(R.color.grayC8C8C8));
			vh.ll_car_type_bar.setBackgroundResource(R.drawable.sp_car_type_bg_normal);
		}
		
		return convertView;
	}

	public static class ViewHolder{

		public TextView tv_truck;
		public LinearLayout ll_car_type_bar;
	}
}
