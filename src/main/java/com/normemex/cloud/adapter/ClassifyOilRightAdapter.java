/*
 * Lists the products of one category on the ClassifyOilUI screen. Each row has a title, a
 * "liter装：¥price" line, a thumbnail, a count, and add and subtract buttons. A button click changes
 * the count held in the bean itself, updates the row's count text, then calls
 * ClassifyOilUI.getPrice with an operation code and the item's price, so the screen and the beans
 * share the counts.
 */
package com.normemex.cloud.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.GetCommodityBySBean;
import com.normemex.cloud.ui.home.quickorder.ClassifyOilUI;

import java.util.List;

/**
 * 标准分类适配器(右)
 * 
 * @ClassName: ClassifyOilRightAdapter
 * 
 */
public class ClassifyOilRightAdapter extends BaseAdapter {

	private List<GetCommodityBySBean> list;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	/**
	 * Typed as ClassifyOilUI rather than a plain Context so that the click handlers can call its
	 * getPrice.
	 */
	private ClassifyOilUI context;

	public ClassifyOilRightAdapter(ClassifyOilUI context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		bitmapUtils = new BitmapUtils();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.car_1);
		bitmapUtils.configDefaultLoadingImage(R.drawable.car_1);
	}

	public void setList(List<GetCommodityBySBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public List<GetCommodityBySBean> getList() {
		return list;
	}

	@Override
	public int getCount() {
		// Until setList supplies a list, no rows are shown.
		return list != null ? list.size() : 0;
	}

	@Override
	public GetCommodityBySBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.cloud_orderconfirm_item, null);
			vh = new ViewHolder();
			vh.tv_product_title = (TextView) convertView
					.findViewById(R.id.tv_product_title);
			vh.tv_specification = (TextView) convertView
					.findViewById(R.id.tv_specification);
			vh.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			vh.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
			vh.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
			vh.iv_product_icon = (ImageView) convertView
					.findViewById(R.id.iv_product_icon);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		vh.tv_count.setText(new StringBuilder().append(
				list.get(position).getCount()).toString());
		vh.tv_product_title.setText(list.get(position).getTitle());
		// For example, a liter value of "4L" and a price of 200 give "4L装：¥200".
		vh.tv_specification.setText(new StringBuilder().append(
				list.get(position).getLiter()).append("装：¥")
				.append(list.get(position).getPrice()).toString());
		bitmapUtils.display(vh.iv_product_icon, list.get(position)
				.getThumbnail());

		// Listeners are set again on every bind and capture this position and holder, so a
		// recycled row's buttons act on the item it now shows.
		final ViewHolder finalHolder = vh;
		vh.iv_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 数量增加
				list.get(position).setCount(
						list.get(position).getCount() + 1);

				finalHolder.tv_count.setText(new StringBuilder().append(
						list.get(position).getCount()).toString());

				// Code 1 follows an increase; the subtract handler below passes 2 after a
				// decrease, each together with the item's unit price.
				context.getPrice(1, Integer.valueOf(list.get(position)
						.getPrice()));
			}
		});
		vh.iv_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The check reads the displayed count text: when it equals "0", a toast is shown
				// and neither the bean nor ClassifyOilUI is changed.
				if ("0".equals(finalHolder.tv_count.getText())) {
					Toast.makeText(context, "该产品数量已为0", Toast.LENGTH_SHORT)
							.show();
				} else {
					// 数量减少
					list.get(position).setCount(
							list.get(position).getCount() - 1);

					finalHolder.tv_count.setText(new StringBuilder().append(
							list.get(position).getCount()).toString());

					context.getPrice(2, Integer.valueOf(list.get(position)
							.getPrice()));
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		public TextView tv_product_title;
		public TextView tv_specification;
		public TextView tv_count;
		public ImageView iv_add;
		public ImageView iv_del;
		public ImageView iv_product_icon;
	}
}
