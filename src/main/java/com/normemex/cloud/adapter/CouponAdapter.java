/*
 * Binds order coupons to list rows and keeps at most one coupon selected at a time. Tapping a
 * valid row's background or its radio button clears the checked flag on every coupon and then sets
 * it on the tapped one. A refresh then redraws each row's radio state from its bean. The selection
 * lives only in the beans' checked flags, so callers read the chosen coupon back through getList.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.normemex.cloud.R;
import com.normemex.cloud.beans.OrderCouponBean;

import java.util.List;

public class CouponAdapter extends BaseAdapter{
	private List<OrderCouponBean> list;
	private LayoutInflater inflater;
	private Context context;
	private String couponType;

	public CouponAdapter(Context context,String couponType) {
		this.inflater = LayoutInflater.from(context);
		this.context=context;
		this.couponType=couponType;
	}

	/**
	 * Stores the caller's list reference as is, so checked flags set by taps land on the caller's
	 * beans. A null list shows as empty because getCount returns 0.
	 */
	public void setList(List<OrderCouponBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public List<OrderCouponBean> getList(){
		return list;
	}

	public int getCount() {
		return list != null ? list.size() : 0;
	}

	public OrderCouponBean getItem(int position) {
		// Throws if the list is null or the position is out of range; the list view only asks for
		// positions below getCount.
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder vh;
		if (convertView == null) {
			// Inflated with a null parent. The holder is stored as the tag so recycled rows skip
			// the findViewById lookups.
			convertView = inflater.inflate(R.layout.item_pay_coupon, null);
			vh = new ViewHolder();
			vh.tv_item_pay_coupon_title = (TextView) convertView.findViewById(R.id.tv_item_pay_coupon_title);
			vh.tv_item_pay_coupon_amount = (TextView) convertView.findViewById(R.id.tv_item_pay_coupon_amount);
			vh.tv_item_pay_coupon_commont = (TextView) convertView.findViewById(R.id.tv_item_pay_coupon_commont);
			vh.tv_item_pay_coupon_time = (TextView) convertView.findViewById(R.id.tv_item_pay_coupon_time);
			vh.rb_couponischose = (RadioButton) convertView.findViewById(R.id.rb_couponischose);
			vh.ll_couponview = (LinearLayout) convertView.findViewById(R.id.ll_couponview);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final OrderCouponBean bean=list.get(position);
		vh.tv_item_pay_coupon_title.setText(bean.getTitle());
		vh.tv_item_pay_coupon_amount.setText(bean.getAmount());
		vh.tv_item_pay_coupon_commont.setText(bean.getCommont());
		vh.tv_item_pay_coupon_time.setText("有效期："+bean.getStartTime()+" 至 "+bean.getEndTime());
		// Always reset from the bean, because a recycled row still shows the previous row's radio
		// state.
		vh.rb_couponischose.setChecked(bean.isChecked());
		if("1".equals(bean.getIsvalid())){
			//无效背景
			vh.ll_couponview.setBackgroundResource(R.drawable.coupon2);
			vh.rb_couponischose.setVisibility(View.GONE);
		}else{
			vh.ll_couponview.setBackgroundResource(R.drawable.coupon);
			vh.rb_couponischose.setVisibility(View.VISIBLE);
		}
		// Listeners are reattached on every bind so they capture this row's bean, not the bean the
		// recycled view showed before.
		vh.ll_couponview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if(!"1".equals(bean.getIsvalid())){
					// Example: with three coupons and the second tapped, the loop clears all
					// three, then only the second is set, leaving exactly one checked.
					for (int i = 0; i < getCount(); i++) {
						getItem(i).setChecked(false);
					}
					bean.setChecked(true);
					notifyDataSetChanged();
				}
			}
		});
		//点击事件
		vh.rb_couponischose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if(!"1".equals(bean.getIsvalid())){
					for (int i = 0; i < getCount(); i++) {
						getItem(i).setChecked(false);
					}
					bean.setChecked(true);
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_item_pay_coupon_title;
		private TextView tv_item_pay_coupon_amount;
		private TextView tv_item_pay_coupon_commont;
		private TextView tv_item_pay_coupon_time;
		private LinearLayout ll_couponview;
		private RadioButton rb_couponischose;
	}
}
