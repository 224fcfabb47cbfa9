/*
 * Shows a user's cars in a list, one row per item: a name built from brand, emission and year, the
 * plate number, a phone number and a logo loaded by URL. Data comes in through setList, which
 * replaces the list, or addList, which appends to it. Both notify the view so rows are rebuilt,
 * and rows are recycled through a view holder kept in each row's tag.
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

/**
 * 我的车库,汽车选择界面
 */
public class CarChoiceAdapter extends BaseAdapter{

	private LayoutInflater 					inflater;
	private BitmapUtils 					bitmapUtils;
	/**
	 * Held by reference, not copied, so addList also grows the list object the caller passed to
	 * setList.
	 */
	private List<MaintainListBean> 			list;//数据源
	public CarChoiceAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils();
		// The same icon is shown while the logo loads and when it fails to load.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.zhonghua_icon);
		bitmapUtils.configDefaultLoadingImage(R.drawable.zhonghua_icon);
	}
	public void setList(List<MaintainListBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	/**
	 * Requires setList to have run first; with no list set, addAll is called on null.
	 */
	public void addList(List<MaintainListBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	public List<MaintainListBean> getList(){
		return list;
	}
	@Override
	public int getCount() {
		// A null list gives zero rows, so the view stays empty until setList is called.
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
	public View getView(final int position, View v, ViewGroup parent) {
		ViewHolder vh = null;
		// Inflate and look up the views only for a new row; a recycled row reuses the holder from
		// its tag.
		if (v == null) { 
			v = inflater.inflate(R.layout.cloud_car_choice_item, null);
			vh = new ViewHolder();
			vh.iv_caricon = (ImageView) v.findViewById(R.id.iv_caricon);
			vh.tv_car_name = (TextView) v.findViewById(R.id.tv_car_name);
			vh.tv_car_plateno = (TextView) v.findViewById(R.id.tv_car_plateno);
			vh.tv_user_number = (TextView) v.findViewById(R.id.tv_user_number);

			v.setTag(vh);
		} else {
			vh = (ViewHolder) v.getTag();
		}
		// The brand and emission are joined with no space, e.g. "X", "1.6L", "2015" gives "X1.6L
		// 2015".
		vh.tv_car_name.setText(list.get(position).getCarBrand() + list.get(position).getCarEmission() + " " + list.get(position).getYear());
		vh.tv_car_plateno.setText(list.get(position).getCarNum());
		vh.tv_user_number.setText(list.get(position).getCarPhone());
		
		bitmapUtils.display(vh.iv_caricon, list.get(position).getLogoThumbnail());
		return v;
	}

	/**
	 * ViewHolder
	 * 
	 */
	private static class ViewHolder {
		public ImageView iv_caricon;
		public TextView tv_car_name;
		public TextView tv_car_plateno;
		public TextView tv_user_number;
	}
}
