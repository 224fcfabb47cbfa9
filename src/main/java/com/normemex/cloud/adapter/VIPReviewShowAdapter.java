/*
 * Shows reviews already submitted for an order's items, read-only. setDate swaps in the item list,
 * and getView reuses a ViewHolder from the row's tag. Each item's productComments JSON string is
 * parsed with fastjson into a comments bean, which supplies the review text, the reply, the review
 * photo and the score. Text, reply block and photo are hidden when empty, and the score picks the
 * rating-bar value and label. Tapping the review photo records the row position in VIPReviewUI.
 */
package com.normemex.cloud.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.VIPMyorderEveluateIntegralBean;
import com.normemex.cloud.beans.VIPMyorderProductCommentsBean;
import com.normemex.cloud.ui.vip.myorder.VIPReviewUI;
import com.normemex.views.progress.CustomRatingbar;

import java.util.ArrayList;
import java.util.List;

public class VIPReviewShowAdapter extends BaseAdapter {
	private List<VIPMyorderEveluateIntegralBean> list = new ArrayList<VIPMyorderEveluateIntegralBean>();
	private LayoutInflater inflater;

	private Context context;
	private BitmapUtils bitmapUtils;
	private int star1;
	public static String path;

	
	public VIPReviewShowAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		bitmapUtils = new BitmapUtils();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_vip_myorder_default);
		bitmapUtils.configDefaultLoadingImage(R.drawable.cloud_vip_myorder_default);
	}

	public void setDate(List<VIPMyorderEveluateIntegralBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public List<VIPMyorderEveluateIntegralBean> getList() {
		return list;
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

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cloud_vip_review_show_item,
					null);
			vh = new ViewHolder();
			
			vh.cloud_vip_myorder_show_title = (TextView) convertView
					.findViewById(R.id.cloud_vip_myorder_show_title);
			vh.tv_show_content = (TextView) convertView
					.findViewById(R.id.tv_show_content);
			vh.order_show_image = (ImageView) convertView
					.findViewById(R.id.order_show_image);
			vh.order_review_image = (ImageView) convertView
					.findViewById(R.id.order_review_image);
			vh.tv_service_star_show_evaluate = (TextView) convertView
					.findViewById(R.id.tv_service_star_show_evaluate);
			vh.order_customer_response = (TextView) convertView
					.findViewById(R.id.order_customer_response);
			vh.rb_cloud_vip_show_star = (CustomRatingbar) convertView
					.findViewById(R.id.rb_cloud_vip_show_star);
			vh.ll_order_customer_response = (LinearLayout) convertView
					.findViewById(R.id.ll_order_customer_response);
			convertView.setTag(vh);
		}else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		// Set on every bind so the rating bar only shows a score and takes no taps or touches.
		vh.rb_cloud_vip_show_star.setClickable(false);
		
		vh.rb_cloud_vip_show_star.setOnTouchListener(null);
		
		final VIPMyorderEveluateIntegralBean data = list.get(position);
		vh.cloud_vip_myorder_show_title.setText(data.getTitle());
		
		bitmapUtils.display(vh.order_show_image, data.getThumbnail());
		// Parsed again on every bind; nothing from the parse is cached in the holder or the bean.
		VIPMyorderProductCommentsBean commentsbean = JSONObject.parseObject(list.get(position).getProductComments(), VIPMyorderProductCommentsBean.class);
		
		vh.tv_show_content.setText(commentsbean.getComments());
		// The text is trimmed before the check, so a comment of only spaces hides the text view.
		// The reply check below does not trim, so a reply of spaces still shows its block.
		if (!TextUtils.isEmpty(vh.tv_show_content.getText().toString().trim())) {
			vh.tv_show_content.setVisibility(View.VISIBLE);
		}else {
			vh.tv_show_content.setVisibility(View.GONE);
		}
		vh.order_customer_response.setText(commentsbean.getReplyComments());
		
		if (!TextUtils.isEmpty(vh.order_customer_response.getText())) {
			vh.ll_order_customer_response.setVisibility(View.VISIBLE) ;
		}else {
			vh.ll_order_customer_response.setVisibility(View.GONE) ;
		}
		
		// An empty thumbnail string hides the review image. Otherwise the image is loaded through
		// bitmapUtils with the default placeholder.
		if (!commentsbean.getThumbnail().isEmpty()) {
			bitmapUtils.display(vh.order_review_image, commentsbean.getThumbnail());
			vh.order_review_image.setVisibility(View.VISIBLE) ;
		}else {
			vh.order_review_image.setVisibility(View.GONE) ;
		}
		// Scores "1" to "5" set that many stars and their label; for example, "4" gives a rating
		// of 4 and "好". Any other value falls to default, which leaves the rating and label that a
		// reused row view showed for its previous item.
		switch (commentsbean.getScore()) {
		case "1":
			vh.rb_cloud_vip_show_star.setRating(1);
			vh.tv_service_star_show_evaluate.setText("非常差");
			break;
		case "2":
			vh.rb_cloud_vip_show_star.setRating(2);
			vh.tv_service_star_show_evaluate.setText("差");
			break;
		case "3":
			vh.rb_cloud_vip_show_star.setRating(3);
			vh.tv_service_star_show_evaluate.setText("一般");
			break;
		case "4":
			vh.rb_cloud_vip_show_star.setRating(4);
			vh.tv_service_star_show_evaluate.setText("好");
			break;
		case "5":
			vh.rb_cloud_vip_show_star.setRating(5);
			vh.tv_service_star_show_evaluate.setText("非常好");
			break;
		
		default:
			break;
		}
		// A new listener is set on every bind, so a reused view reports its current position
		// rather than the one it was built for.
		vh.order_review_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				VIPReviewUI.setPosition(position) ;
			}
		});
		
		return convertView;
	}

	public class ViewHolder {
		private TextView cloud_vip_myorder_show_title;
	    private TextView tv_show_content;
		private ImageView order_show_image;
	    private ImageView order_review_image;
		private TextView tv_service_star_show_evaluate;
		private TextView order_customer_response;
		private LinearLayout ll_order_customer_response;
		private CustomRatingbar rb_cloud_vip_show_star;
	}
}
