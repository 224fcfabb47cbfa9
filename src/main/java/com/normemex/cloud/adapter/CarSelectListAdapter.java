/*
 * Feeds an expandable list of recommended oil products. Each group is one CarRecommendOilBean
 * shown by its title, and its children are the entries of that bean's getMsg() list, each shown
 * with a large image, title, profile and official price. setList replaces the data and refreshes
 * the view, and until it is called getGroupCount reports zero. Group and child rows reuse recycled
 * views through holder objects stored as the view tag.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.CarRecommendOilBean;

import java.util.List;

public class CarSelectListAdapter extends BaseExpandableListAdapter {

	private List<CarRecommendOilBean> list;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;

	public CarSelectListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils();
		bitmapUtils
				.configDefaultLoadFailedImage(R.drawable.cloud_vip_myorder_default);
		bitmapUtils
				.configDefaultLoadingImage(R.drawable.cloud_vip_myorder_default);
	}

	public void setList(List<CarRecommendOilBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public Object getGroup(int position) {
		return list.get(position);
	}

	@Override
	public int getGroupCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public long getGroupId(int position) {
		return position;
	}

	@Override
	public Object getChild(int position, int childposi) {
		// position is the group index and childposi is the index into that group's msg list; both
		// must be in range.
		return list.get(position).getMsg().get(childposi);
	}

	@Override
	public long getChildId(int position, int childposi) {
		// IDs are the child's index within its group, so children of different groups share the
		// same ID values.
		return childposi;
	}

	@Override
	public int getChildrenCount(int position) {
		// Needs a list already set; a group whose msg list is empty shows no children when
		// expanded.
		return list.get(position).getMsg().size();
	}

	@Override
	public View getGroupView(int position, boolean isExpanded,
			View convertview, ViewGroup parent) {
		ViewHold viewhold;
		// A new view is inflated and its title view cached in a ViewHold tag; a recycled view is
		// expected to carry that tag from an earlier call.
		if (convertview == null) {
			convertview = inflater.inflate(R.layout.selsect_elv_item, null);
			viewhold = new ViewHold();
			viewhold.tv_recommend_title = (TextView) convertview
					.findViewById(R.id.tv_recommend_title);
			convertview.setTag(viewhold);
		} else {
			viewhold = (ViewHold) convertview.getTag();
		}
		viewhold.tv_recommend_title.setText(list.get(position).getTitle());
		return convertview;
	}

	@Override
	public View getChildView(int position, final int childposi,
			boolean isLastChild, View childconvertview, ViewGroup parent) {
		ChildViewHold childViewHold;
		if (childconvertview == null) {
			childconvertview = inflater.inflate(
					R.layout.cloud_car_select_list_item, null);
			childViewHold = new ChildViewHold();
			childViewHold.carlist_oil_image = (ImageView) childconvertview
					.findViewById(R.id.carlist_oil_image);
			childViewHold.carlist_oil_name = (TextView) childconvertview
					.findViewById(R.id.carlist_oil_name);
			childViewHold.carlist_oil_des = (TextView) childconvertview
					.findViewById(R.id.carlist_oil_des);
			childViewHold.carlist_oil_price = (TextView) childconvertview
					.findViewById(R.id.carlist_oil_price);
			childconvertview.setTag(childViewHold);
		} else {
			childViewHold = (ChildViewHold) childconvertview.getTag();
		}
		// Every field is read again for the given group and child, so a recycled row shows only
		// the current child's data; for example, an official price of 98 is shown as "￥98".
		bitmapUtils.display(childViewHold.carlist_oil_image, list.get(position)
				.getMsg().get(childposi).getImageBig());
		childViewHold.carlist_oil_name.setText(list.get(position).getMsg()
				.get(childposi).getTitle());
		childViewHold.carlist_oil_des.setText(list.get(position).getMsg()
				.get(childposi).getProfile());
		childViewHold.carlist_oil_price.setText("￥"
				+ list.get(position).getMsg().get(childposi).getOfficialPrice());
		return childconvertview;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int position, int childposition) {
		return true;
	}

	public class ViewHold {
		public TextView tv_recommend_title;
	}

	public class ChildViewHold {
		public TextView carlist_oil_des;
		public ImageView carlist_oil_image;
		public TextView carlist_oil_name;
		public TextView carlist_oil_price;
	}
}
