/*
 * Shows a list of user comments, each with a user name, time, content, reply section, optional
 * thumbnail and star rating. setList replaces the data and addList appends a further batch, and
 * both refresh the view. Each row reuses a recycled view through a ViewHolder tag and resets text,
 * visibility, star images and click handling from the current CommentBean. Tapping the review area
 * of a comment that has a thumbnail opens VIPReviewShowImageUI with that bean.
 */
package com.normemex.cloud.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.CommentBean;
import com.normemex.cloud.ui.vip.myorder.VIPReviewShowImageUI;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private List<CommentBean> list;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	/**
	 * Needed to build the Intent and start the image screen from a row click.
	 */
	private Context context;
	private String pic = "";
	
	public CommentAdapter(Context context){
		
		this.context = context;
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils();
		// The same default image serves as the placeholder while loading and after a failed load.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_vip_myorder_default);
		bitmapUtils.configDefaultLoadingImage(R.drawable.cloud_vip_myorder_default);
		
	}
	
	public void setList(List<CommentBean> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Appends to the list held since setList, so setList must have run first with a list that
	 * supports addAll; the elements of the passed list are added, not the list itself.
	 */
	public void addList(List<CommentBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list!=null?list.size():0;
	}

	@Override
	public CommentBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// For a recycled view, the views found at first inflation come back from its tag instead
		// of being looked up again.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.cloud_vip_myorder_comment_more_item, null);
			vh = new ViewHolder();
			vh.ll_dealer_comment_item_more = (LinearLayout) convertView.findViewById(R.id.ll_dealer_comment_item_more);
			
			vh.dealer_comment_item_more_name = (TextView) convertView.findViewById(R.id.dealer_comment_item_more_name);
			vh.dealer_comment_item_more_time = (TextView) convertView.findViewById(R.id.dealer_comment_item_more_time);
			vh.tv_show_more_content = (TextView) convertView.findViewById(R.id.tv_show_more_content);
			
			vh.dealer_comment_item_more_start1 = (ImageView) convertView.findViewById(R.id.dealer_comment_item_more_start1);
			vh.dealer_comment_item_more_start2 = (ImageView) convertView.findViewById(R.id.dealer_comment_item_more_start2);
			vh.dealer_comment_item_more_start3 = (ImageView) convertView.findViewById(R.id.dealer_comment_item_more_start3);
			vh.dealer_comment_item_more_start4 = (ImageView) convertView.findViewById(R.id.dealer_comment_item_more_start4);
			vh.dealer_comment_item_more_start5 = (ImageView) convertView.findViewById(R.id.dealer_comment_item_more_start5);
			
			vh.order_review_more_image = (ImageView) convertView.findViewById(R.id.order_review_more_image);
			vh.order_customer_more_response = (TextView) convertView.findViewById(R.id.order_customer_more_response);
			
			vh.ll_tv_cloud_myorder_customer_more_review = (LinearLayout) convertView.findViewById(R.id.ll_tv_cloud_myorder_customer_more_review);
			vh.ll_order_review_more_review = (LinearLayout) convertView.findViewById(R.id.ll_order_review_more_review);
			
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		
		// Declared final so that the click listener below can capture this row's bean.
		final CommentBean commentBean = list.get(position);
		
		vh.dealer_comment_item_more_name.setText("用户名：" + commentBean.getUserName());
		vh.dealer_comment_item_more_time.setText(commentBean.getTime());
		vh.tv_show_more_content.setText(commentBean.getContent());
		// Visibility follows the text just set, so a comment with empty content takes no space;
		// the reply below follows the same rule, but there the whole reply container is hidden.
		if(!TextUtils.isEmpty(vh.tv_show_more_content.getText().toString())){
			
			vh.tv_show_more_content.setVisibility(View.VISIBLE);
			
		}else{
			
			vh.tv_show_more_content.setVisibility(View.GONE);
			
		}
		vh.order_customer_more_response.setText(commentBean.getReplyComments());
		if(!TextUtils.isEmpty(vh.order_customer_more_response.getText().toString())){
			
			vh.ll_tv_cloud_myorder_customer_more_review.setVisibility(View.VISIBLE);
			
		}else{
			
			vh.ll_tv_cloud_myorder_customer_more_review.setVisibility(View.GONE);
			
		}
		
		// getThumbnail must not be null here, because isEmpty is called on it directly.
		if (!commentBean.getThumbnail().isEmpty()) {
			bitmapUtils.display(vh.order_review_more_image,
					commentBean.getThumbnail());
			vh.order_review_more_image.setVisibility(View.VISIBLE);
			// The listener captures this row's bean and is replaced on every bind, so a recycled
			// row opens the images of the comment it now shows.
			vh.ll_order_review_more_review.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							VIPReviewShowImageUI.class);
					// The whole bean is passed as an extra under "commentBean", so it must be a
					// type that Intent extras accept.
					intent.putExtra("commentBean", commentBean);
					context.startActivity(intent);
				}
			});
		} else {
			vh.order_review_more_image.setVisibility(View.GONE);
			// Clearing the listener stops a recycled row from opening the previous comment's
			// images.
			vh.ll_order_review_more_review.setOnClickListener(null);
		}
		

		// The rating string decides how many leading stars get the filled image; for example, "3"
		// fills stars 1 to 3 and sets stars 4 and 5 to the empty image. A value other than "1" to
		// "5" changes none of the five images.
		if (commentBean.getEvaluation().equals("1")) {
			vh.dealer_comment_item_more_start1
					.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_more_start2
					.setImageResource(R.drawable.cloud_vip_myorder_start_d);
			vh.dealer_comment_item_more_start3
					.setImageResource(R.drawable.cloud_vip_myorder_start_d);
			vh.dealer_comment_item_more_start4
					.setImageResource(R.drawable.cloud_vip_myorder_start_d);
			vh.dealer_comment_item_more_start5
					.setImageResource(R.drawable.cloud_vip_myorder_start_d);
		} else if (commentBean.getEvaluation().equals("2")) {
			vh.dealer_comment_item_more_start1
					.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_more_start2
					.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_more_start3
					.setImageResource(R.drawable.cloud_vip_myorder_start_d);
			vh.dealer_comment_item_more_start4
					.setImageResource(R.drawable.cloud_vip_myorder_start_d);
			vh.dealer_comment_item_more_start5
					.setImageResource(R.drawable.cloud_vip_myorder_start_d);
		} else if (commentBean.getEvaluation().equals("3")) {
			vh.dealer_comment_item_more_start1
					.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_more_start2
					.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_more_start3
					.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_more_start4
					.setImageResource(R.drawable.cloud_vip_myorder_start_d);
			vh.dealer_comment_item_more_start5
					.setImageResource(R.drawable.cloud_vip_myorder_start_d);
		} else if (commentBean.getEvaluation().equals("4")) {
			vh.dealer_comment_item_more_start1
					.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_more_start2
					.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_more_start3
					.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_more_start4
					.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_more_start5
					.setImageResource(R.drawable.cloud_vip_myorder_start_d);
		} else if (commentBean.getEvaluation().equals("5")) {
			vh.dealer_comment_item_more_start1
					.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_more_start2
					.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_more_start3
					.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_more_start4
					.setImageResource(R.drawable.cloud_vip_serviceorder_star);
			vh.dealer_comment_item_more_start5
					.setImageResource(R.drawable.cloud_vip_serviceorder_star);
		}
		return convertView;
	}

	/**
	 * Holds every view of a row looked up at inflation and is stored as that row view's tag.
	 */
	private class ViewHolder {
		
		public LinearLayout ll_dealer_comment_item_more;
		
		public TextView dealer_comment_item_more_name;
		public TextView dealer_comment_item_more_time;
		public TextView tv_show_more_content;
		
		public ImageView dealer_comment_item_more_start1;
		public ImageView dealer_comment_item_more_start2;
		public ImageView dealer_comment_item_more_start3;
		public ImageView dealer_comment_item_more_start4;
		public ImageView dealer_comment_item_more_start5;
		
		public ImageView order_review_more_image;
		public TextView order_customer_more_response;
		
		public LinearLayout ll_tv_cloud_myorder_customer_more_review;
		public LinearLayout ll_order_review_more_review;
	}
}
