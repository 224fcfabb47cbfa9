/*
 * Builds the review form for an order, one row per ordered item, each with a title, thumbnail,
 * comment field, five star boxes and an add-photo button. setDate loads the items, order number
 * and time from the bean and clears the recorded scores. Typed comments live in comments and star
 * scores in scores, both keyed by position, so text and rating survive view reuse; each star click
 * also writes the score into the item bean. Only row 0 shows the order header, and the photo
 * button records its row in VIPReviewUI before imgUtils opens the camera.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.camera.ImgUtils;
import com.lidroid.xutils.BitmapUtils;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.VipMyOrderIntegralBean;
import com.normemex.cloud.beans.VipOrderInfoBean;
import com.normemex.cloud.ui.vip.myorder.VIPReviewUI;

import java.util.ArrayList;
import java.util.List;

public class VIPReviewAdapter extends BaseAdapter {
	private List<VipMyOrderIntegralBean> list = new ArrayList<VipMyOrderIntegralBean>();
	private LayoutInflater inflater;

	private Context context;
	private BitmapUtils bitmapUtils;
	private ImgUtils imgUtils;
	VipOrderInfoBean vipOrderInfoBean;
	private String orders;
	private String date;
	private int star1;
	/**
	 * Star score per row position; a row with no entry is replayed as five stars in getView.
	 */
	private SparseIntArray scores = new SparseIntArray();
	/** The comment typed for each row, kept while the rows' views are reused. */
	private SparseArray<String> comments = new SparseArray<String>();
	public static String path;

	public VIPReviewAdapter(Context context, ImgUtils imagUtils) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.imgUtils = imagUtils;
		bitmapUtils = new BitmapUtils();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_vip_myorder_default);
		bitmapUtils.configDefaultLoadingImage(R.drawable.cloud_vip_myorder_default);
	}

	/**
	 * Clearing scores makes every row of the new data start at five stars. The item list is stored
	 * by reference, and a null list gives a count of 0.
	 */
	public void setDate(VipOrderInfoBean result) {
		vipOrderInfoBean = result;
		this.list = result.getIntegral();
		scores.clear();
		orders = result.getOrders();
		date = result.getTime();
		notifyDataSetChanged();
	}

	public List<VipMyOrderIntegralBean> getList() {
		return list;
	}

	/**
	 * Returns an empty string for a row the user never typed into.
	 */
	public String getComment(int position) {
		return comments.get(position, "");
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public VipMyOrderIntegralBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cloud_vip_review_item,
					null);
		}
		final View orderid = getAdapterView(convertView, R.id.ll_orderid);
		final TextView cloud_vip_myorder_orders = getAdapterView(convertView,
				R.id.cloud_vip_myorder_orders);
		final TextView cloud_vip_myorder_date = getAdapterView(convertView,
				R.id.cloud_vip_myorder_date);
		final TextView cloud_vip_myorder_title = getAdapterView(convertView,
				R.id.cloud_vip_myorder_title);
		final EditText adapterView = getAdapterView(convertView, R.id.et_vip_point_order_content);
		// The field shows this row's comment, and what is typed is kept for this row.
		adapterView.removeTextChangedListener((TextWatcher) adapterView.getTag());
		adapterView.setText(comments.get(position, ""));
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				comments.put(position, s.toString());
			}
		};
		adapterView.addTextChangedListener(watcher);
		adapterView.setTag(watcher);
		final ImageView order_image = getAdapterView(convertView,
				R.id.order_image);
		final ImageView order_add_image = getAdapterView(convertView,
				R.id.order_add_image);
		final TextView tv_service_star_evaluate = getAdapterView(convertView,
				R.id.tv_service_star_evaluate);
		final CheckBox star1_1 = (CheckBox) convertView
				.findViewById(R.id.star1_1);
		final CheckBox star1_2 = (CheckBox) convertView
				.findViewById(R.id.star1_2);
		final CheckBox star1_3 = (CheckBox) convertView
				.findViewById(R.id.star1_3);
		final CheckBox star1_4 = (CheckBox) convertView
				.findViewById(R.id.star1_4);
		final CheckBox star1_5 = (CheckBox) convertView
				.findViewById(R.id.star1_5);
		
		// Each bind starts the row at five checked stars, the "非常好" label and star1 = 5. The
		// row's recorded score (default 5) is applied once the star listeners are set.
		star1_1.setChecked(true);
		tv_service_star_evaluate.setText("非常好");
		star1_2.setChecked(true);
		star1_3.setChecked(true);
		star1_4.setChecked(true);
		star1_5.setChecked(true);
		// star1 is a single field for the whole adapter, so it holds whatever the last bind or
		// star click set, not a per-row value.
		star1 = 5;

			// Every row other than row 0 hides the header, because a reused view may have shown it
			// before.
			if (position == 0) {
				orderid.setVisibility(View.VISIBLE);
				cloud_vip_myorder_orders.setText("订单号：" + orders);
				cloud_vip_myorder_date.setText(date);
		} else {
				orderid.setVisibility(View.GONE);
		}

		final VipMyOrderIntegralBean data = list.get(position);
		cloud_vip_myorder_title.setText(data.getTitle());
		// Gives each item its 1-based row number; for example, the row at position 2 sets count 3.
		list.get(position).setCount(position + 1);

		bitmapUtils.display(order_image, data.getThumbnail());
		// Each star listener checks that star and all the stars before it, unchecks the rest and
		// sets the matching label. It then stores the score on the item bean and in scores; for
		// example, the third box gives three checked boxes, "一般" and score 3.
		star1_1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				star1_1.setChecked(true);
				tv_service_star_evaluate.setText("非常差");
				star1_2.setChecked(false);
				star1_3.setChecked(false);
				star1_4.setChecked(false);
				star1_5.setChecked(false);
				star1 = 1;
				list.get(position).setScore(star1);
				scores.put(position, star1);
			}
		});
		star1_2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				star1_1.setChecked(true);
				tv_service_star_evaluate.setText("差");
				star1_2.setChecked(true);
				star1_3.setChecked(false);
				star1_4.setChecked(false);
				star1_5.setChecked(false);
				star1 = 2;
				list.get(position).setScore(star1);
				scores.put(position, star1);
			}
		});
		star1_3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				star1_1.setChecked(true);
				tv_service_star_evaluate.setText("一般");
				star1_2.setChecked(true);
				star1_3.setChecked(true);
				star1_4.setChecked(false);
				star1_5.setChecked(false);
				star1 = 3;
				list.get(position).setScore(star1);
				scores.put(position, star1);
			}
		});
		star1_4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				star1_1.setChecked(true);
				tv_service_star_evaluate.setText("好");
				star1_2.setChecked(true);
				star1_3.setChecked(true);
				star1_4.setChecked(true);
				star1_5.setChecked(false);
				star1 = 4;
				list.get(position).setScore(star1);
				scores.put(position, star1);
			}
		});
		star1_5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				star1_1.setChecked(true);
				tv_service_star_evaluate.setText("非常好");
				star1_2.setChecked(true);
				star1_3.setChecked(true);
				star1_4.setChecked(true);
				star1_5.setChecked(true);
				star1 = 5;
				list.get(position).setScore(star1);
				scores.put(position, star1);
			}
		});
		
		
		order_add_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				VIPReviewUI.setPosition(position) ;
				imgUtils.openCamera();
			}
		});
		// Replays the stored score through the matching star's listener. scores.get(position, 5) -
		// 1 picks the index, so a stored 2 clicks star1_2 and an unrated row clicks star1_5. The
		// listener writes the score back to the bean even on rows the user never touched.
		new CheckBox[] { star1_1, star1_2, star1_3, star1_4, star1_5 }[scores.get(position, 5) - 1].callOnClick();
		return convertView;
	}

	/** Looks up a child view, caching it in a SparseArray kept as the row's tag. */
	@SuppressWarnings("unchecked")
	public static <T extends View> T getAdapterView(View convertView, int id) {
		// The cache rides on the row view's tag, so that tag must hold nothing else. The first
		// lookup on a fresh row creates the cache and attaches it.
		SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			convertView.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = convertView.findViewById(id);
			viewHolder.put(id, childView);
		}
		// The cast is unchecked, so a view of another type fails with ClassCastException where the
		// caller assigns it.
		return (T) childView;
	}

}
