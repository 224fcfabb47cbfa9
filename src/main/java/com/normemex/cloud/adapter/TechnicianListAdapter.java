/*
 * Lists technician names and turns a tap on a row into the result of the activity that hosts the
 * list. getView binds each row's name and sets a click listener on the row layout. On a tap, the
 * listener puts the tapped bean's name and id into an Intent, sets that Intent as the activity
 * result and finishes the activity. The list only works inside the activity passed to the
 * constructor. setList swaps the data and redraws.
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
import com.normemex.cloud.beans.GetPlantPersonsBean;

import java.util.List;

/**
 * 车辆经办人选择: tapping a technician ends the picker activity with result code 8 and the
 * extras "personName" and "personId" (read by CarCheckUI.onActivityResult).
 */
public class TechnicianListAdapter extends BaseAdapter {

	/**
	 * The receiving screen compares the result code against this value, so changing it on one side
	 * alone breaks the hand-off.
	 */
	private static final int RESULT_TECHNICIAN = 8;

	private Activity activity;
	private LayoutInflater inflater;
	private List<GetPlantPersonsBean> list;

	/**
	 * context must be the picker activity, which the pick finishes.
	 */
	public TechnicianListAdapter(Context context) {
		// The cast throws ClassCastException when the context passed in is not an Activity.
		this.activity = (Activity) context;
		this.inflater = LayoutInflater.from(context);
	}

	public void setList(List<GetPlantPersonsBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows as empty, so the adapter can be attached before setList runs.
		return list != null ? list.size() : 0;
	}

	@Override
	public GetPlantPersonsBean getItem(int position) {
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
		final GetPlantPersonsBean bean = getItem(position);
		LinearLayout ll_technician_name = BaseViewHolder.get(convertView, R.id.ll_technician_name, position);
		TextView tv_technician_name = BaseViewHolder.get(convertView, R.id.tv_technician_name, position);
		tv_technician_name.setText(bean.getPlantPersonName());
		// Rows are recycled, and this call replaces the previous listener on each bind. A tap
		// therefore reports the bean at the row's current position.
		ll_technician_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("personName", bean.getPlantPersonName());
				intent.putExtra("personId", bean.getPlantPersonId());
				activity.setResult(RESULT_TECHNICIAN, intent);
				activity.finish();
			}
		});
		return convertView;
	}
}
