/*
 * Shows a flat list of recommended oil products, each row with a large image, title and
 * "￥"-prefixed official price, with the description slot filled by a single space. It uses the
 * same row layout as the child rows of CarSelectListAdapter and recycles views through a
 * ViewHolder stored as the tag. setList replaces the data and refreshes the view, and before that
 * getCount reports zero.
 */
package com.normemex.cloud.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.CommercialCarRecommendOilBean;

import java.util.List;

public class CommercialCarSelectListAdapter extends BaseAdapter {

	private List<CommercialCarRecommendOilBean> list;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	private Context context;

	public CommercialCarSelectListAdapter(Context context) {
		
		this.context = context;
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils();
		bitmapUtils
				.configDefaultLoadFailedImage(R.drawable.cloud_vip_myorder_default);
		bitmapUtils
				.configDefaultLoadingImage(R.drawable.cloud_vip_myorder_default);
		
	}

	public void setList(List<CommercialCarRecommendOilBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list!=null?list.size():0;
	}

	@Override
	public CommercialCarRecommendOilBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder vh = null;
		
		if(convertView==null){
			
			convertView = inflater.inflate(R.layout.cloud_car_select_list_item, null);
			vh = new ViewHolder();
			vh.carlist_oil_image = (ImageView) convertView.findViewById(R.id.carlist_oil_image);
			vh.carlist_oil_name = (TextView) convertView.findViewById(R.id.carlist_oil_name);
			vh.carlist_oil_des = (TextView) convertView.findViewById(R.id.carlist_oil_des);
			vh.carlist_oil_price = (TextView) convertView.findViewById(R.id.carlist_oil_price);
			convertView.setTag(vh);
			
		}else{
			
			vh = (ViewHolder) convertView.getTag();
			
		}
		
		// BitmapUtils loads the image asynchronously and shows the default placeholder while
		// loading and on failure.
		bitmapUtils.display(vh.carlist_oil_image, list.get(position).getImageBig());
		vh.carlist_oil_name.setText(list.get(position).getTitle());
		// The description is overwritten with one space on every bind, so any text the layout
		// itself gives that view is never shown.
		vh.carlist_oil_des.setText(" ");
		// For example, an official price of 120 is shown as "￥120".
		vh.carlist_oil_price.setText("￥" + list.get(position).getOfficialPrice());

		return convertView;
	}

	public class ViewHolder {
		
		public ImageView carlist_oil_image;
		public TextView carlist_oil_name;
		public TextView carlist_oil_des;
		public TextView carlist_oil_price;
		
	}
}
