/*
 * Lists accessory items, each showing an image loaded by URL, a title, a profile, and an official
 * and a current price prefixed with "￥". Each row's edit button opens the price-editing screen and
 * passes it the item, plus the model ID and year given to setList. Child views are cached per row
 * in a SparseArray kept in the row's tag, so each ID is searched for only once per row.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.CommodityAccessoriesBean;
import com.normemex.cloud.ui.home.oil.EditPriceUI;

import java.util.List;

public class CarSearchListAdapter extends BaseAdapter{

	private LayoutInflater 								inflater;
	private	Context 									context;
	private BitmapUtils 								bitmapUtils;
	private List<CommodityAccessoriesBean> 				list;
	/**
	 * Set together with the list and shared by every row's edit action.
	 */
	private String modelId,year;
	public CarSearchListAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		this.context = context;
		bitmapUtils = new BitmapUtils();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.about_default);
		bitmapUtils.configDefaultLoadingImage(R.drawable.about_default);
	}
	public void setList(List<CommodityAccessoriesBean> list, String modelId, String year) {
		this.modelId = modelId;
		this.year = year;
		this.list = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public CommodityAccessoriesBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) { 
			v = inflater.inflate(R.layout.cloud_car_search_list_lv_item, null);
		}
		ImageView iv_cloud_car_search_list_lv_item = getAdapterView(v, R.id.iv_cloud_car_search_list_lv_item);
		TextView tv_cloud_car_search_list_lv_item_title = getAdapterView(v, R.id.tv_cloud_car_search_list_lv_item_title);
		TextView tv_cloud_car_search_list_lv_item_content = getAdapterView(v, R.id.tv_cloud_car_search_list_lv_item_content);
		TextView tv_cloud_car_search_list_lv_item_official = getAdapterView(v, R.id.tv_cloud_car_search_list_lv_item_official);
		TextView tv_cloud_car_search_list_lv_item_price = getAdapterView(v, R.id.tv_cloud_car_search_list_lv_item_price);
		// Final so the click listener can capture it; the listener is replaced on every bind, so a
		// recycled row opens the item it now shows.
		final CommodityAccessoriesBean bean = getItem(position);
		
		bitmapUtils.display(iv_cloud_car_search_list_lv_item, bean.getImageBig());
		tv_cloud_car_search_list_lv_item_title.setText(bean.getTitle());
		tv_cloud_car_search_list_lv_item_content.setText(bean.getProfile());
		tv_cloud_car_search_list_lv_item_official.setText("￥" + bean.getOfficialPrice());
		tv_cloud_car_search_list_lv_item_price.setText("￥" + bean.getPrice());
		
		TextView cloud_car_search_edit = getAdapterView(v, R.id.cloud_car_search_edit);
		cloud_car_search_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, EditPriceUI.class);
				// The item goes into the Intent as an extra, so its class must be serializable or
				// parcelable for this overload to compile.
				intent.putExtra("CommodityAccessoriesBean", bean);
				intent.putExtra("modelId", modelId);
				intent.putExtra("year", year);
				context.startActivity(intent);
			}
		});
		
		return v;
	}
	   /**
     * 实现converView的复用,减少首次渲染的时间
     */
	@SuppressWarnings("unchecked")
	public static <T extends View> T getAdapterView(View convertView,int id) {

		// The row's tag must be either empty or this cache; any other tag object makes this cast
		// fail.
		SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
		if(viewHolder == null) {
			
			viewHolder = new SparseArray<View>();
			convertView.setTag(viewHolder);
		}

		View childView = viewHolder.get(id);
		// Only the first lookup of an ID on a row searches the view tree; a row with six IDs
		// searches six times when new and not at all after recycling.
		if(childView == null) {

			childView = convertView.findViewById(id);
			viewHolder.put(id, childView);
		}

		// The cast is unchecked, so a caller expecting the wrong view type gets a
		// ClassCastException where it assigns the result.
		return (T) childView;
	}

}
