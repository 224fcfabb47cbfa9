/*
 * Grid adapter for points-mall products built on the mutils BaseGridAdapter, which receives the
 * column count; each cell shows an image, title, points price and remaining stock, plus a marker
 * image when stock is not positive.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseGridAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.CommodityIntegralBean;

public class PointsMallZAdapter<T extends CommodityIntegralBean> extends BaseGridAdapter<T> {

	public PointsMallZAdapter(int numColumns) {
		super(numColumns);
	}

	@Override
	public int getViewCount() {
		// Counts single items from the inherited list, and zero while that list is null.
		return list != null ? list.size() : 0;
	}

	@Override
	protected BaseViewHolder<T> loadView(Context context) {
		return new ViewHolder(context, R.layout.z_item);
	}

	private class ViewHolder extends BaseViewHolder<T> {

		@ViewInject(R.id.iv_z_item)
		private ImageView iv_z_item;
		/**
		 * 价格
		 */
		@ViewInject(R.id.tv_z_item_price)
		private TextView tv_z_item_price;
		/**
		 * 标题
		 */
		@ViewInject(R.id.tv_z_item_title)
		private TextView tv_z_item_title;
		@ViewInject(R.id.tv_inventory)
		private TextView tv_inventory;
		@ViewInject(R.id.iv_sellout_no)
		private ImageView iv_sellout_no;

		public ViewHolder(Context context, int layoutID) {
			super(context, layoutID);
			bitmapInfo(R.drawable.cloud_vip_serviceorder_default);
		}

		@Override
		protected void prepareData() {
			tv_inventory.setText("剩余：" + bean.getSurplus() + "件");
			tv_z_item_title.setText(bean.getTitle());
			tv_z_item_price.setText(bean.getPoints() + "积分");
			bitmapUtils.display(iv_z_item, bean.getThumbnail());
			// Surplus arrives as a string. Zero or negative shows the marker, while a value that
			// does not parse as an integer is ignored and leaves the marker as the reused cell
			// last had it.
			try {
				if (Integer.parseInt(bean.getSurplus()) > 0) {
					iv_sellout_no.setVisibility(View.GONE);
				} else {
					iv_sellout_no.setVisibility(View.VISIBLE);
				}
			} catch (NumberFormatException numberFormatException) {

			}
		}
	}

}
