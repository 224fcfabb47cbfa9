/*
 * Shows product comments in a list, each row with a user name, time, content and a five-icon
 * rating whose icons are chosen from the comment's evaluation string. Data comes only from
 * setList, which replaces the list and redraws, and a null list shows no rows.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normemex.cloud.R;
import com.normemex.cloud.beans.CommentBean;

import java.util.List;

public class PointsProductAdapter extends BaseAdapter {
	private List<CommentBean> list;

	private LayoutInflater inflater;

	/**
	 * Needs only an inflater: rows load no remote images, so unlike the other adapters here no
	 * BitmapUtils is set up.
	 */
	public PointsProductAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setList(List<CommentBean> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	/**
	 * The typed return lets callers read a CommentBean without casting; the position must be below
	 * getCount.
	 */
	@Override
	public CommentBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder vh;
		// The first use of a row inflates the comment layout and stores its eight child views in a
		// holder set as the tag; reused rows read the holder back instead of searching the view
		// tree again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dears_comment_item, null);
			vh = new ViewHolder();
			vh.dealer_comment_item_name = (TextView) convertView.findViewById(R.id.dealer_comment_item_name);
			vh.dealer_comment_item_time = (TextView) convertView.findViewById(R.id.dealer_comment_item_time);
			vh.dealer_comment_item_content = (TextView) convertView.findViewById(R.id.dealer_comment_item_content);
			vh.dealer_comment_item_start1 = (ImageView) convertView.findViewById(R.id.dealer_comment_item_start1);
			vh.dealer_comment_item_start2 = (ImageView) convertView.findViewById(R.id.dealer_comment_item_start2);
			vh.dealer_comment_item_start3 = (ImageView) convertView.findViewById(R.id.dealer_comment_item_start3);
			vh.dealer_comment_item_start4 = (ImageView) convertView.findViewById(R.id.dealer_comment_item_start4);
			vh.dealer_comment_item_start5 = (ImageView) convertView.findViewById(R.id.dealer_comment_item_start5);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		CommentBean commentBean = list.get(position);

		// The name follows a fixed label prefix, while time and content are set as given.
		vh.dealer_comment_item_name.setText("用户名：" + commentBean.getUserName());
		vh.dealer_comment_item_time.setText(commentBean.getTime());
		vh.dealer_comment_item_content.setText(commentBean.getContent());
		// Evaluation is a string from "1" to "5": the first n icons get
		// cloud_vip_serviceorder_star and the rest get cloud_vip_myorder_start_d, so "3" gives
		// three of the first and two of the second. Each branch sets all five icons because the
		// row may be recycled. getEvaluation must be non-null since equals is called on it, and
		// any other value leaves the icons as they were.
		if (commentBean.getEvaluation().equals("1")) {
			vh.dealer_comment_item_start1.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_start2.setImageResource(R.drawable.cloud_vip_myorder_start_d);
			vh.dealer_comment_item_start3.setImageResource(R.drawable.cloud_vip_myorder_start_d);
			vh.dealer_comment_item_start4.setImageResource(R.drawable.cloud_vip_myorder_start_d);
			vh.dealer_comment_item_start5.setImageResource(R.drawable.cloud_vip_myorder_start_d);
		} else if (commentBean.getEvaluation().equals("2")) {
			vh.dealer_comment_item_start1.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_start2.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_start3.setImageResource(R.drawable.cloud_vip_myorder_start_d);
			vh.dealer_comment_item_start4.setImageResource(R.drawable.cloud_vip_myorder_start_d);
			vh.dealer_comment_item_start5.setImageResource(R.drawable.cloud_vip_myorder_start_d);
		} else if (commentBean.getEvaluation().equals("3")) {
			vh.dealer_comment_item_start1.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_start2.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_start3.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_start4.setImageResource(R.drawable.cloud_vip_myorder_start_d);
			vh.dealer_comment_item_start5.setImageResource(R.drawable.cloud_vip_myorder_start_d);
		} else if (commentBean.getEvaluation().equals("4")) {
			vh.dealer_comment_item_start1.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_start2.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_start3.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_start4.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_start5.setImageResource(R.drawable.cloud_vip_myorder_start_d);
		} else if (commentBean.getEvaluation().equals("5")) {
			vh.dealer_comment_item_start1.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_start2.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_start3.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_start4.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_start5.setImageResource(R.drawable.cloud_vip_serviceorder_star);
		}

		return convertView;
	}

	/**
	 * A static nested holder keeps no reference to the adapter; its fields are filled once per
	 * inflated row.
	 */
	private static class ViewHolder {

		public TextView dealer_comment_item_name, dealer_comment_item_time, dealer_comment_item_content;
		public ImageView dealer_comment_item_start1, dealer_comment_item_start2, dealer_comment_item_start3, dealer_comment_item_start4,
				dealer_comment_item_start5;
	}
}
