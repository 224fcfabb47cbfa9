/*
 * Shows the tracking history of an order as a vertical timeline list. setDate swaps in the trace
 * list carried by an order bean and asks the list to redraw. getView then fills a reused or newly
 * inflated row through a ViewHolder kept in the row's tag. getItemViewType marks position 0 as the
 * top entry, which is drawn with its connector line hidden, darker text and the first-dot
 * background; every later row gets the visible line, lighter grey text and the normal dot.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normemex.cloud.R;
import com.normemex.cloud.beans.VipOrderInfoBean;
import com.normemex.cloud.beans.VipOrderInfoTracesBean;

import java.util.ArrayList;
import java.util.List;

public class VIPMyOrderTimeLineListAdapter extends BaseAdapter {
	private List<VipOrderInfoTracesBean> traceList = new ArrayList<VipOrderInfoTracesBean>();
	private LayoutInflater inflater;
	private Context context;
	private static final int TYPE_TOP = 0;
	private static final int TYPE_NORMAL = 1;

	public VIPMyOrderTimeLineListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the bean's trace list by reference; if that list is null, getCount reports 0 and no
	 * rows are drawn.
	 */
	public void setDate(VipOrderInfoBean result) {
		this.traceList = result.getTraces();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return traceList != null ? traceList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return traceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VipOrderInfoTracesBean trace = (VipOrderInfoTracesBean) getItem(position);
		ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			// Passing parent with attachToRoot false lets the row take its layout parameters from
			// the list without being attached here.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cloud_vip_my_order_timeline_item, parent, false);
			holder.tvAcceptTime = (TextView) convertView
					.findViewById(R.id.tv_accept_time);

			holder.tvAcceptStation = (TextView) convertView
					.findViewById(R.id.tv_accept_station);

			holder.tvTopLine = (TextView) convertView
					.findViewById(R.id.tv_top_line);

			holder.tvDot = (TextView) convertView.findViewById(R.id.tv_dot);
			convertView.setTag(holder);
		}

		// Both branches set the same four properties because getViewTypeCount is not overridden. A
		// view styled as the top row can therefore come back for any later position, and it has to
		// be restyled in full.
		if (getItemViewType(position) == TYPE_TOP) {
			holder.tvTopLine.setVisibility(View.INVISIBLE);
			holder.tvAcceptTime.setTextColor(0xFF555555);
			holder.tvAcceptStation.setTextColor(0xFF555555);
			holder.tvDot.setBackgroundResource(R.drawable.timelline_dot_first);
		} else if (getItemViewType(position) == TYPE_NORMAL) {
			holder.tvTopLine.setVisibility(View.VISIBLE);
			holder.tvAcceptTime.setTextColor(0xFF999999);
			holder.tvAcceptStation.setTextColor(0xFF999999);
			holder.tvDot.setBackgroundResource(R.drawable.timelline_dot_normal);
		}
		holder.tvAcceptTime.setText(trace.getExpressTime());
		holder.tvAcceptStation.setText(trace.getExpressStation());
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? TYPE_TOP : TYPE_NORMAL;
	}

	static class ViewHolder {
		public TextView tvAcceptTime;
		public TextView tvAcceptStation;
		public TextView tvTopLine;
		public TextView tvDot;
	}
}
