/*
 * Fills the category column of the quick-order screen. Each GetCatLogListBean becomes a
 * classify_oil_left_item row with its name and a thumbnail loaded through xUtils BitmapUtils.
 * setList swaps the data and redraws. Rows are recycled through a ViewHolder stored as their tag.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.GetCatLogListBean;

import java.util.List;

/**
 * 快速下单左侧分类列表: one row per catalogue category, its icon and name.
 */
public class ClassifyOilLeftAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * One BitmapUtils per adapter. The same placeholder drawable is shown while an image loads and
	 * when loading fails.
	 */
	private BitmapUtils bitmapUtils;
	/**
	 * Null until setList is called, and getCount returns 0 until then.
	 */
	private List<GetCatLogListBean> list;

	public ClassifyOilLeftAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.bg_classifyoil);
		bitmapUtils.configDefaultLoadingImage(R.drawable.bg_classifyoil);
	}

	public void setList(List<GetCatLogListBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public List<GetCatLogListBean> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public GetCatLogListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.classify_oil_left_item, null);
			vh = new ViewHolder();
			vh.iv_classify_oil_left_item = (ImageView) convertView.findViewById(R.id.iv_classify_oil_left_item);
			vh.tv_classify_oil_left_item = (TextView) convertView.findViewById(R.id.tv_classify_oil_left_item);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		GetCatLogListBean bean = getItem(position);
		vh.tv_classify_oil_left_item.setText(bean.getCatLogName());
		// The picture is fetched from the bean's thumbnail address into the row's ImageView. The
		// configured placeholder shows until it arrives.
		bitmapUtils.display(vh.iv_classify_oil_left_item, bean.getThumbnail());
		return convertView;
	}

	private static class ViewHolder {
		public ImageView iv_classify_oil_left_item;
		public TextView tv_classify_oil_left_item;
	}
}
