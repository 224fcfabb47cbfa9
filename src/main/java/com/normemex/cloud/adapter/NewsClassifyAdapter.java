/*
 * Renders a mixed news list in which each bean's isSpecies value, "1", "2" or "3", selects one of
 * three row layouts: a one-image layout, a second one-image layout, or a three-image layout. Every
 * row shows title, time and read count, and the latter two layouts show the title of items whose
 * isRead is "1" in a lighter colour. Each layout keeps its own holder under its own tag key, which
 * is what lets a recycled row of one layout be recognised as unusable for another. Data arrives
 * through setList and addList, as in the other list adapters.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.GetInformationBean;
import com.normemex.cloud.beans.NewsImage;

import java.util.List;

public class NewsClassifyAdapter extends BaseAdapter {
	private List<GetInformationBean> list;

	private LayoutInflater inflater;

	private BitmapUtils bitmapUtils;

	public NewsClassifyAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_news_item_ico);
		bitmapUtils.configDefaultLoadingImage(R.drawable.cloud_news_item_ico);
	}

	/**
	 * Requires a prior setList; appends to that same list object and redraws.
	 */
	public void addList(List<GetInformationBean> list) {
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}

	public void setList(List<GetInformationBean> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	public List<GetInformationBean> getList() {
		return this.list;
	}

	@Override
	public int getCount() {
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
		ViewHolderOne vho;
		ViewHolderTwo vhc;
		ViewHolderThree vhce;
		// The bean carries its images as a JSON array string, parsed with fastjson into NewsImage
		// objects on every bind; all three cases read images.get(0), so the array must hold at
		// least one entry.
		List<NewsImage> images = JSONObject.parseArray(list.get(position).getImageArray(), NewsImage.class);
		// Switches on the layout code; for any value other than the three handled, no case runs
		// and convertView is returned as passed in.
		switch (list.get(position).getIsSpecies()) {
		case "1":
			// Reuses the row only when it carries a ViewHolderOne under its key; a row built for
			// case 2 or 3 returns null here and a fresh layout is inflated instead. The assignment
			// inside the condition is what sets vho on the reuse path.
			if (convertView == null || (vho = (ViewHolderOne) convertView.getTag(R.id.ViewHolderOne)) == null) {
				convertView = inflater.inflate(R.layout.cloud_news_image_item, null);
				vho = new ViewHolderOne();
				vho.iv_news_image = (ImageView) convertView.findViewById(R.id.iv_news_image);
				vho.tv_news_title = (TextView) convertView.findViewById(R.id.tv_news_title);
				vho.tv_news_time = (TextView) convertView.findViewById(R.id.tv_news_time);
				vho.tv_news_read_num = (TextView) convertView.findViewById(R.id.tv_news_read_num);
				convertView.setTag(R.id.ViewHolderOne, vho);
			}
			vho.tv_news_title.setText(list.get(position).getTitle());
			vho.tv_news_time.setText(list.get(position).getTime());
			vho.tv_news_read_num.setText(list.get(position).getReadNum() + "人已读");
			bitmapUtils.display(vho.iv_news_image, images.get(0).getThumbnail());
			break;
		case "2":
			if (convertView == null || (vhc = (ViewHolderTwo) convertView.getTag(R.id.ViewHolderTwo)) == null) {
				convertView = inflater.inflate(R.layout.dealers_news_item, null);
				vhc = new ViewHolderTwo();
				vhc.iv_nows_picture = (ImageView) convertView.findViewById(R.id.iv_nows_picture);
				vhc.tv_news_time = (TextView) convertView.findViewById(R.id.tv_news_time);
				vhc.tv_news_read_num = (TextView) convertView.findViewById(R.id.tv_news_read_num);
				vhc.tv_news_title_two = (TextView) convertView.findViewById(R.id.tv_news_title_two);
				convertView.setTag(R.id.ViewHolderTwo, vhc);
			}
			vhc.tv_news_title_two.setText(list.get(position).getTitle());
			vhc.tv_news_time.setText(list.get(position).getTime());
			vhc.tv_news_read_num.setText(list.get(position).getReadNum() + "人已读");
			// Read state is compared with the string "1"; any other value, including null, gives
			// the dark colour. The colour is set in both branches because a recycled row may still
			// carry the other one.
			if ("1".equals(list.get(position).getIsRead())) {
				vhc.tv_news_title_two.setTextColor(Color.parseColor("#b0b0b0"));
			} else {
				vhc.tv_news_title_two.setTextColor(Color.parseColor("#323232"));
			}
			bitmapUtils.display(vhc.iv_nows_picture, images.get(0).getThumbnail());
			break;
		case "3":
			if (convertView == null || (vhce = (ViewHolderThree) convertView.getTag(R.id.ViewHolderThree)) == null) {
				convertView = inflater.inflate(R.layout.cloud_news_normal_item, null);
				vhce = new ViewHolderThree();
				vhce.iv_news_normal_one = (ImageView) convertView.findViewById(R.id.iv_news_normal_one);
				vhce.iv_news_normal_two = (ImageView) convertView.findViewById(R.id.iv_news_normal_two);
				vhce.iv_news_normal_three = (ImageView) convertView.findViewById(R.id.iv_news_normal_three);
				vhce.tv_news_normal = (TextView) convertView.findViewById(R.id.tv_news_normal);
				vhce.tv_news_time = (TextView) convertView.findViewById(R.id.tv_news_time);
				vhce.tv_news_read_num = (TextView) convertView.findViewById(R.id.tv_news_read_num);
				convertView.setTag(R.id.ViewHolderThree, vhce);
			}
			vhce.tv_news_normal.setText(list.get(position).getTitle());
			vhce.tv_news_time.setText(list.get(position).getTime());
			vhce.tv_news_read_num.setText(list.get(position).getReadNum() + "人已读");
			if ("1".equals(list.get(position).getIsRead())) {
				vhce.tv_news_normal.setTextColor(Color.parseColor("#b0b0b0"));
			} else {
				vhce.tv_news_normal.setTextColor(Color.parseColor("#323232"));
			}
			// Up to three thumbnails are shown; the size checks keep a one- or two-image array
			// from being indexed past its end, so with two images only the first two slots are
			// loaded.
			if (images.get(0) != null) {
				bitmapUtils.display(vhce.iv_news_normal_one, images.get(0).getThumbnail());
			}
			if (images.size() > 1 && images.get(1) != null) {
				bitmapUtils.display(vhce.iv_news_normal_two, images.get(1).getThumbnail());
			}
			if (images.size() > 2 && images.get(2) != null) {
				bitmapUtils.display(vhce.iv_news_normal_three, images.get(2).getThumbnail());
			}
			break;
		}

		return convertView;
	}

	/**
	 * Holders are stored with setTag(int, Object) under one key per layout, so the cast after
	 * getTag with that key only ever meets its own holder type.
	 */
	private class ViewHolderOne {
		public ImageView iv_news_image;
		public TextView tv_news_title, tv_news_time, tv_news_read_num;
	}

	private class ViewHolderTwo {
		public ImageView iv_nows_picture;
		public TextView tv_news_time, tv_news_title_two, tv_news_read_num;
	}

	private class ViewHolderThree {
		public ImageView iv_news_normal_one, iv_news_normal_two, iv_news_normal_three;
		public TextView tv_news_normal, tv_news_time, tv_news_read_num;
	}

}
