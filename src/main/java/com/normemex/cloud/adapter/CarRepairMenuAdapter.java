/*
 * Shows repair menu entries, each with an image loaded by URL, a title and a red marker that is
 * shown only when the entry's red flag is "1". The list is replaced through setList, which redraws
 * the view. Child views are fetched through a helper keyed by view ID and position instead of a
 * holder class.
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
import com.normemex.cloud.beans.RepairMenuBean;

import java.util.List;

/**
 * 预约维修申请菜单
 */
public class CarRepairMenuAdapter extends BaseAdapter{

	private LayoutInflater 					inflater;
	private BitmapUtils 					bitmapUtils;
	private List<RepairMenuBean> 			list;
	
	public CarRepairMenuAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils();
		// One icon serves both while an image loads and when it fails.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.car_repair_menu_ico);
		bitmapUtils.configDefaultLoadingImage(R.drawable.car_repair_menu_ico);
	}
	public void setList(List<RepairMenuBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public RepairMenuBean getItem(int position) {
		// Assumes setList has run; the list is not null-checked here, unlike getCount.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// Inflate only when no recycled row is given; the child views are then looked up on the
		// row either way.
		if (v == null) { 
			v = inflater.inflate(R.layout.car_repair_menu_item, null);
		}
		RepairMenuBean bean = getItem(position);
		ImageView iv_car_repair_menu_item = (ImageView) BaseViewHolder.get(v, R.id.iv_car_repair_menu_item, position);
		ImageView iv_car_repair_menu_item_red = (ImageView) BaseViewHolder.get(v, R.id.iv_car_repair_menu_item_red, position);
		TextView tv_car_repair_menu_item = (TextView) BaseViewHolder.get(v, R.id.tv_car_repair_menu_item, position);
		
		bitmapUtils.display(iv_car_repair_menu_item, bean.getImageBig());
		// Comparing from the literal side means a null flag hides the marker instead of failing.
		iv_car_repair_menu_item_red.setVisibility("1".equals(bean.getIsRed()) ? View.VISIBLE : View.GONE);
		tv_car_repair_menu_item.setText(bean.getRepairMenuTitle());
		
		return v;
	}
}
