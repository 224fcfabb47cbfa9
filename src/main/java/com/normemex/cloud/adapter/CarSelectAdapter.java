/*
 * Shows car brands in a list, each row with the brand name, a thumbnail loaded by BitmapUtils and
 * an initial-letter header. Callers pass data in through setList and can toggle a check-box flag
 * with setCheckBox, and both setters refresh the list. A row shows its header only when its
 * initials differ from the previous row's, so the list must be sorted by initials for each letter
 * to get a single header.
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
import com.normemex.cloud.beans.CarBrandsBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆品牌数据适配器
 * @ClassName: CarSelectAdapter
 * 
 */
public class CarSelectAdapter extends BaseAdapter {
	private List<CarBrandsBean> list;// 车辆品牌集合
	private LayoutInflater inflater;// 优化效率
	private BitmapUtils bitmapUtils;
	private boolean isCheckBox = false;
	/**
	 * Filled in by getView with each initial and the position of the row that showed its header;
	 * an entry is added only when that row is actually drawn.
	 */
	private Map<String, Integer> map = new HashMap<String, Integer>(); // 键值对

	public CarSelectAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils();
		// The same car_1 image is shown while a thumbnail loads and when loading fails.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.car_1);
		bitmapUtils.configDefaultLoadingImage(R.drawable.car_1);
	}

	public void setList(List<CarBrandsBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public List<CarBrandsBean> getList() {
		return list;
	}

	public void setCheckBox(boolean isCheckBox) {
		this.isCheckBox = isCheckBox;
		notifyDataSetChanged();
	}

	public boolean isCheckBox() {
		return isCheckBox;
	}

	@Override
	public int getCount() {
		// Until setList supplies a list, the adapter reports zero rows.
		return list != null ? list.size() : 0;
	}

	@Override
	public CarBrandsBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.cloud_car_select_item, null);
		}
		CarBrandsBean bean = getItem(position);

		TextView tv_cloud_car_select_item_py = (TextView) convertView
				.findViewById(R.id.tv_cloud_car_select_item_py);
		View v_cloud_car_select_item_py = (View) convertView
				.findViewById(R.id.v_cloud_car_select_item_py);
		TextView cloud_car_select_name = (TextView) convertView
				.findViewById(R.id.cloud_car_select_name);
		ImageView image = (ImageView) convertView
				.findViewById(R.id.cloud_car_select_image);

		cloud_car_select_name.setText(bean.getTitle());
		bitmapUtils.display(image, bean.getThumbnail());

		// 与上一项的首字母进行比较，相同则隐藏首字母标题
		tv_cloud_car_select_item_py.setText(bean.getInitials());
		// Row 0 always shows its header; for initials A, A, B, rows 0 and 2 show the letter and
		// its companion view, while row 1 hides both.
		if (position != 0
				&& getItem(position - 1).getInitials().equals(
						bean.getInitials())) {
			tv_cloud_car_select_item_py.setVisibility(View.GONE);
			v_cloud_car_select_item_py.setVisibility(View.GONE);
		} else {
			// 记录首字母与其首次出现的位置
			map.put(bean.getInitials(), position);
			tv_cloud_car_select_item_py.setVisibility(View.VISIBLE);
			v_cloud_car_select_item_py.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

}
