/*
 * Feeds a list of car rows to an Android list view. Each row shows the bean's car text and up to
 * three buttons, and each button's visibility follows a "1" flag on the bean. Callers supply the
 * list through setList and the order date through setorderDate. The date is read from the field
 * when the confirm button is clicked, so a later setorderDate call also reaches rows already on
 * screen. Clicks start either WebUI with a URL from the bean, or CarCheckUI with the repair id and
 * the date. getAdapterView caches each row's child views in a SparseArray kept as the row's tag.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.normemex.cloud.R;
import com.normemex.cloud.beans.VipServiceOrderCarListBean;
import com.normemex.cloud.ui.home.maintain.CarCheckUI;
import com.normemex.ui.WebUI;

import java.util.List;

/**
 * 车辆信息adapter
 * 
 */
public class VIPServiceOrderDetialCarAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Starts as an empty string, so the check screen receives "" instead of null when setorderDate
	 * was never called.
	 */
	private String orderDate = "";
	/**
	 * Stays null until setList is called; getCount treats that as zero rows.
	 */
	List<VipServiceOrderCarListBean> list;
	private String state;
	private String orderId;
	private Context context;
	public VIPServiceOrderDetialCarAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	/**
	 * Keeps the given list reference and redraws, so later changes to that same list show up on
	 * the next redraw.
	 */
	public void setList(List<VipServiceOrderCarListBean> list,String state) {
		this.state = state;
		this.list = list;
		notifyDataSetChanged();
	}
	public void setOrderId(String orderId ){
		this.orderId = orderId;
	}
	public void setorderDate(String orderDate){
		this.orderDate = orderDate;
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view asks for no items before data arrives.
		return list!=null?list.size():0;
	}

	@Override
	public VipServiceOrderCarListBean getItem(int position) {
		// Indexes the list directly; the list view only asks for positions below getCount.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids change whenever items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row keeps the previous item's visibility and listeners, which is why every
		// value below is set again on each call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cloud_vip_serviceorder_car_item, null);
		}
		// The first lookup of an id on a row calls findViewById; later calls on the same row view
		// are served from its tag cache.
		TextView tv_cloud_vip_serviceorder_car_item = (TextView) getAdapterView(convertView, R.id.tv_cloud_vip_serviceorder_car_item);
		Button btn_cloud_vip_serviceorder_car_item_carconfirm = (Button) getAdapterView(convertView, R.id.btn_cloud_vip_serviceorder_car_item_carconfirm);
		Button btn_cloud_vip_serviceorder_car_item_anonymous = (Button) getAdapterView(convertView, R.id.btn_cloud_vip_serviceorder_car_item_anonymous);
		Button btn_cloud_vip_serviceorder_car_item_et_anonymous = (Button) getAdapterView(convertView, R.id.btn_cloud_vip_serviceorder_car_item_et_anonymous);
		
		// Final so that the click listeners below capture this position's bean.
		final VipServiceOrderCarListBean bean = getItem(position);
		tv_cloud_vip_serviceorder_car_item.setText(bean.getCar());
		
		// Each flag must equal exactly "1" to show its button; any other text hides it with GONE
		// so no gap is left. The flags must be non-null because equals is called on them.
		if(bean.getIsShowCarDetermine().equals("1")){
			btn_cloud_vip_serviceorder_car_item_carconfirm.setVisibility(View.VISIBLE);
		}else{
			btn_cloud_vip_serviceorder_car_item_carconfirm.setVisibility(View.GONE);
		}
		if(bean.getIsShowEditRepair().equals("1")){
			btn_cloud_vip_serviceorder_car_item_et_anonymous.setVisibility(View.VISIBLE);
		}else{
			btn_cloud_vip_serviceorder_car_item_et_anonymous.setVisibility(View.GONE);
		}
		if(bean.getIsShowRepair().equals("1")){
			btn_cloud_vip_serviceorder_car_item_anonymous.setVisibility(View.VISIBLE);
		}else{
			btn_cloud_vip_serviceorder_car_item_anonymous.setVisibility(View.GONE);
		}
		// Setting the listener on every call replaces the one left by the row's previous item.
		btn_cloud_vip_serviceorder_car_item_anonymous.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent picIntent = new Intent(context, WebUI.class);
				// Passes the bean's show URL under the "url" extra.
				picIntent.putExtra("url", bean.getShowUrl());
				context.startActivity(picIntent);
			}
		});
		btn_cloud_vip_serviceorder_car_item_carconfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,CarCheckUI.class);
				intent.putExtra("repairID", bean.getRepairid());
				// Reads the adapter's current orderDate at click time, not its value when the row
				// was bound.
				intent.putExtra("orderDate", orderDate);
				context.startActivity(intent);
			}
		});
		//改变维修项目
		btn_cloud_vip_serviceorder_car_item_et_anonymous.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,WebUI.class);
				// Uses getUrl rather than the show URL used by the other web button.
				intent.putExtra("url", bean.getUrl());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Caches child views by id in a SparseArray stored as the row's tag. The row's tag must be
	 * either unset or such an array, so rows must not carry any other tag. Example: the first call
	 * for an id on a fresh row finds the view and stores it, and a second call returns the stored
	 * view. If an id is missing, null is stored, and that id is searched again on the next call.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T getAdapterView(View convertView, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			convertView.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = convertView.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
