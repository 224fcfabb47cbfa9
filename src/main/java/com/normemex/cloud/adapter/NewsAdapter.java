/*
 * Binds a list of news beans to list rows of one layout, one bean per row, showing title, time,
 * read count and a thumbnail loaded through xUtils BitmapUtils. Callers hand in data with setList
 * and may then append with addList, and both call notifyDataSetChanged so the list redraws.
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
import com.normemex.cloud.beans.InformaionBean;

import java.util.List;

public class NewsAdapter extends BaseAdapter {
	private List<InformaionBean> list;

	private LayoutInflater inflater;

	private BitmapUtils bitmapUtils;

	public NewsAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		// One BitmapUtils per adapter, with the same drawable shown while a thumbnail loads and
		// when loading fails, so a row shows this drawable until its own image arrives.
		bitmapUtils = new BitmapUtils();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_news_item_ico);
		bitmapUtils.configDefaultLoadingImage(R.drawable.cloud_news_item_ico);
	}

	public void addList(List<InformaionBean> list) {
		// Appends to the list object last given to setList, so setList must be called first;
		// because setList keeps the reference, the caller's list is changed in place.
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}

	public void setList(List<InformaionBean> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	public List<InformaionBean> getList() {
		return this.list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before any data arrives.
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder vh;
		// Child views are looked up once per inflated row and kept in the view tag, so a recycled
		// row skips findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dealers_news_item, null);
			vh = new ViewHolder();
			vh.iv_nows_picture = (ImageView) convertView.findViewById(R.id.iv_nows_picture);
			vh.tv_news_time = (TextView) convertView.findViewById(R.id.tv_news_time);
			vh.tv_news_read_num = (TextView) convertView.findViewById(R.id.tv_news_read_num);
			vh.tv_news_title_two = (TextView) convertView.findViewById(R.id.tv_news_title_two);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv_news_title_two.setText(list.get(position).getTitle());
		vh.tv_news_time.setText(list.get(position).getTime());
		vh.tv_news_read_num.setText(list.get(position).getReadNum() + "人已读");
		bitmapUtils.display(vh.iv_nows_picture, list.get(position).getThumbnail());
		return convertView;
	}

	private static class ViewHolder {

		public ImageView iv_nows_picture;
		public TextView tv_news_time, tv_news_title_two, tv_news_read_num;
	}

}
