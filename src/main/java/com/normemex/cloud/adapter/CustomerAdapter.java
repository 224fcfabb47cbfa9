/*
 * Shows a grouped customer list with a per-row check box that appears only in selection mode,
 * which setCheckBox switches. In that mode, tapping the row or the box flips the bean's checked
 * flag and refreshes the list. A section header and divider show above a row only when its sort id
 * differs from the previous row's. The list must therefore already be ordered by that id for each
 * group header to appear once.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.normemex.cloud.R;
import com.normemex.cloud.beans.CustomerListBean;

import java.util.List;

public class CustomerAdapter extends BaseAdapter {
	private List<CustomerListBean> list;
	private boolean isCheckBox = false;
	private LayoutInflater inflater;

	public CustomerAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void setList(List<CustomerListBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Redraws every row so the boxes show or hide at once; the beans' checked flags are left as
	 * they are.
	 */
	public void setCheckBox(boolean isCheckBox) {
		this.isCheckBox = isCheckBox;
		notifyDataSetChanged();
	}

	public boolean isCheckBox() {
		return isCheckBox;
	}

	public int getCount() {
		return list != null ? list.size() : 0;
	}

	public CustomerListBean getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			// No holder is kept, so every view is looked up again on each bind.
			convertView = inflater.inflate(R.layout.cloud_customer_item, null);
		}
		final CustomerListBean bean = getItem(position);
		final CheckBox cb_cloud_customer_item = (CheckBox) convertView.findViewById(R.id.cb_cloud_customer_item);
		cb_cloud_customer_item.setVisibility(isCheckBox ? View.VISIBLE : View.GONE);
		// Set from the bean on every bind, because a recycled row keeps the previous customer's
		// box state.
		cb_cloud_customer_item.setChecked(bean.isChecked());
		if (isCheckBox) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The box is set to the negated flag before the bean flips, so both end on the
					// same new value; the refresh then redraws from the bean.
					cb_cloud_customer_item.setChecked(!bean.isChecked());
					bean.setChecked(!bean.isChecked());
					notifyDataSetChanged();
				}
			});
		} else {
			// Outside selection mode, clearing the listener and clickability stops a recycled row
			// from still toggling its customer.
			convertView.setOnClickListener(null);
			convertView.setClickable(false);
		}

		cb_cloud_customer_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				cb_cloud_customer_item.setChecked(!bean.isChecked());
				bean.setChecked(!bean.isChecked());
				notifyDataSetChanged();
			}
		});

		TextView tv_cloud_customer_item_py = (TextView) convertView.findViewById(R.id.tv_cloud_customer_item_py);
		View v_cloud_customer_item_py = convertView.findViewById(R.id.v_cloud_customer_item_py);
		TextView tv_cloud_customer_item_x = (TextView) convertView.findViewById(R.id.tv_cloud_customer_item_x);
		TextView tv_cloud_customer_item = (TextView) convertView.findViewById(R.id.tv_cloud_customer_item);

		// Requires a non-empty title; the badge shows its first character.
		tv_cloud_customer_item_x.setText(String.valueOf(bean.getTitle().charAt(0)));
		tv_cloud_customer_item.setText(bean.getTitle());
		tv_cloud_customer_item_py.setText(String.valueOf(bean.getBaseSortBeanID()));
		// Example: sort ids A, A, B show a header on rows 0 and 2 and hide it on row 1. Row 0
		// always shows one.
		if (position != 0 && getItem(position - 1).getBaseSortBeanID() == bean.getBaseSortBeanID()) {
			tv_cloud_customer_item_py.setVisibility(View.GONE);
			v_cloud_customer_item_py.setVisibility(View.GONE);
		} else {
			tv_cloud_customer_item_py.setVisibility(View.VISIBLE);
			v_cloud_customer_item_py.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
