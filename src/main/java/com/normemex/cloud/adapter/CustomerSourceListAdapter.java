/*
 * Runs the customer-source picker. Each GetCustomerSourceBean becomes a cloud_technician_item row
 * showing its name. Tapping the row's name layout returns that source to the screen that started
 * the picker. Child views are looked up through BaseViewHolder.get, which caches them in the row's
 * tag, so rows need no holder class of their own.
 */
package com.normemex.cloud.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normemex.cloud.R;
import com.normemex.cloud.beans.GetCustomerSourceBean;

import java.util.List;

/**
 * 客户来源选择: tapping a source ends the picker activity with result code 9 and the extras
 * "customerName" and "customerId" (read by CarCheckUI.onActivityResult).
 */
public class CustomerSourceListAdapter extends BaseAdapter {

	/**
	 * Passed as the result code itself rather than RESULT_OK, so the caller tells this pick apart
	 * by the code.
	 */
	private static final int RESULT_CUSTOMER_SOURCE = 9;

	private Activity activity;
	private LayoutInflater inflater;
	private List<GetCustomerSourceBean> list;

	/**
	 * context must be the picker activity, which the pick finishes.
	 */
	public CustomerSourceListAdapter(Context context) {
		// The cast throws ClassCastException at construction if the context is not an Activity.
		this.activity = (Activity) context;
		this.inflater = LayoutInflater.from(context);
	}

	public void setList(List<GetCustomerSourceBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public GetCustomerSourceBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cloud_technician_item, null);
		}
		// Declared final so the click listener below captures the bean for this position.
		final GetCustomerSourceBean bean = getItem(position);
		LinearLayout ll_technician_name = BaseViewHolder.get(convertView, R.id.ll_technician_name, position);
		TextView tv_technician_name = BaseViewHolder.get(convertView, R.id.tv_technician_name, position);
		tv_technician_name.setText(bean.getCustomerSourceName());
		// A new listener replaces the old one on every getView call. A recycled row therefore
		// returns the bean it now shows, not the one it first showed.
		ll_technician_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("customerName", bean.getCustomerSourceName());
				intent.putExtra("customerId", bean.getCustomerSourceTypeId());
				activity.setResult(RESULT_CUSTOMER_SOURCE, intent);
				// setResult must run before finish so that the extras reach the calling screen.
				activity.finish();
			}
		});
		return convertView;
	}
}
