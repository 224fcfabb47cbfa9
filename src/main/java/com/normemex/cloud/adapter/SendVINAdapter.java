/*
 * Lists vehicle matches, each row showing a thumbnail and a title made of brand, model, emission
 * and year separated by spaces. setList replaces the data and triggers a redraw. No view holder is
 * used, so both child views are looked up on every bind. car_1 is shown while an image loads and
 * when loading fails.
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
import com.normemex.cloud.beans.SendVINBean;

import java.util.List;

public class SendVINAdapter extends BaseAdapter
{

	private LayoutInflater inflater;
	private List<SendVINBean> list;
	private BitmapUtils bitmapUtils;

	public SendVINAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.car_1);
		bitmapUtils.configDefaultLoadingImage(R.drawable.car_1);
	}
	
	public void setList(List<SendVINBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		// There is no null guard here, so setList must run before the list view first asks for a
		// count; otherwise a NullPointerException is thrown.
		return list.size();
	}

	@Override
	public Object getItem(int position)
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
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.cloud_scan_result_list_item, null);
		}
		ImageView iv_cloud_scan_result_icon = (ImageView) convertView.findViewById(R.id.iv_cloud_scan_result_icon);
		TextView tv_cloud_scan_result_title = (TextView) convertView.findViewById(R.id.tv_cloud_scan_result_title);

		bitmapUtils.display(iv_cloud_scan_result_icon, list.get(position).getThumbnail());
		// For example, brand A, model B, emission 1.6L and year 2015 give "A B 1.6L 2015"; a null
		// field appears as the text null.
		tv_cloud_scan_result_title.setText(list.get(position).getBrand() + " " + list.get(position).getModel() + " " + list.get(position).getEmission() + " " + list.get(position).getYear());
		return convertView;
	}
}
