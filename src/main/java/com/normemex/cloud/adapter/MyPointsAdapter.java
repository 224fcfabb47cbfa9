/*
 * Fills each points-record row by looking up its views on every call and choosing which blocks to
 * show from the bean's type, its valid/invalid texts and its cont marker. Every bind first
 * restores default visibility and text, then applies the type branch, the expiry branch and the
 * first-order branch in that order. A later branch can hide what an earlier one left visible.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normemex.cloud.R;
import com.normemex.cloud.beans.VipMyPointEvaBean;

import java.util.List;

/**
 * 我的积分 - ListView - 适配器
 *
 */
public class MyPointsAdapter extends BaseAdapter {
	/**
	 * Stays null until setList; getCount then reports 0.
	 */
	private List<VipMyPointEvaBean> list;
	private LayoutInflater inflater;
	
	public MyPointsAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list by reference and redraws.
	 */
	public void setList(List<VipMyPointEvaBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// There is no holder, so findViewById runs for every child on each bind, recycled or not.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.cloud_vip_my_points_lv_item, null);
		}
		
		TextView nums = (TextView) convertView.findViewById(R.id.cloud_vip_mypoints_nums);							//积分总数
		TextView price = (TextView) convertView.findViewById(R.id.cloud_vip_mypoints_price);						//单价
		TextView total = (TextView) convertView.findViewById(R.id.cloud_vip_mypoints_total);						//总价
		TextView valid = (TextView) convertView.findViewById(R.id.cloud_vip_mypoints_valid);						//即将到期
		TextView invalid = (TextView) convertView.findViewById(R.id.cloud_vip_mypoints_invalid);					//已到期
		TextView cloud_vip_mypoints_total_t = (TextView) convertView.findViewById(R.id.cloud_vip_mypoints_total_t);	//赠送积分-价格为空时显示
		TextView ll_cloud_vip_mypoints_tv = (TextView) convertView.findViewById(R.id.ll_cloud_vip_mypoints_tv);	// 评价获得积分-word-wrap
		TextView ll_cloud_vip_mypoints_freq = (TextView) convertView.findViewById(R.id.ll_cloud_vip_mypoints_freq);	// 评价获得积分
		TextView cloud_vip_mypoints_firstorder = (TextView) convertView.findViewById(R.id.cloud_vip_mypoints_firstorder);
		
		LinearLayout ll_cloud_vip_mypoints_price = (LinearLayout) convertView.findViewById(R.id.ll_cloud_vip_mypoints_price);
		LinearLayout ll_cloud_vip_mypoints_valid_ll = (LinearLayout) convertView.findViewById(R.id.ll_cloud_vip_mypoints_valid_ll);
		
		// Skipped when there is no data; getCount is then 0, so no row is requested.
		if(list != null && list.size() > 0){
			final VipMyPointEvaBean data = list.get(position);
			
			// Defaults are reset on every bind because a recycled view keeps the visibility and
			// text set for its previous row.
			ll_cloud_vip_mypoints_price.setVisibility(View.VISIBLE);			//默认显示【单价】【总价】
			cloud_vip_mypoints_total_t.setVisibility(View.GONE);				//默认不显示 - 赠送积分-价格为空时显示
			ll_cloud_vip_mypoints_tv.setVisibility(View.GONE);
			ll_cloud_vip_mypoints_freq.setText("");
			nums.setText(data.getTitle());										//显示积分总数
			
			// Type "4" swaps the price block for the alternate total text, type "5" shows the
			// wrapping text and the freq value, and any other type keeps the defaults.
			if("4".equals(data.getType())){
				ll_cloud_vip_mypoints_price.setVisibility(View.GONE);
				cloud_vip_mypoints_total_t.setVisibility(View.VISIBLE);		//赠送积分-价格为空时显示
			}else if("5".equals(data.getType())){
				ll_cloud_vip_mypoints_tv.setVisibility(View.VISIBLE);
				ll_cloud_vip_mypoints_freq.setText(data.getFreq());
			}

			// Both texts must be non-empty for the expiry block to show; a single empty string
			// hides the whole block.
			if(!"".equals(data.getValid()) && !"".equals(data.getInvalid())){
				ll_cloud_vip_mypoints_valid_ll.setVisibility(View.VISIBLE);
				valid.setText(data.getValid());
				invalid.setText(data.getInvalid());
			}else{
				ll_cloud_vip_mypoints_valid_ll.setVisibility(View.GONE);
			}
			
			// getCont must be non-null because it is trimmed, so " 首 " also matches. For example,
			// with type "4" and this marker, the price block is hidden, and both the alternate
			// total text and the first-order view show.
			if("首".equals(data.getCont().trim())){
				ll_cloud_vip_mypoints_price.setVisibility(View.GONE);			//默认显示[单价][总价]，首单立减-特殊，不显示[单价]，多显示[总价]
				cloud_vip_mypoints_firstorder.setVisibility(View.VISIBLE);
				total.setText(data.getTotal());
			}else{
				// Non-first-order rows also fill the price. For type "4" the price block stays
				// hidden, because this branch does not show it again.
				cloud_vip_mypoints_firstorder.setVisibility(View.GONE);
				price.setText(data.getPrice());
				total.setText(data.getTotal());
			}
		}
		
		return convertView;
	}
}
