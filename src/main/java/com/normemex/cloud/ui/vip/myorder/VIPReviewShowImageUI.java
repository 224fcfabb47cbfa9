/*
 * Shows one review taken from a CommentBean passed in the intent under "commentBean": its text, a
 * read-only star rating, the large image loaded through BitmapUtils, and a customer-service reply
 * row. setControlBasis reads the bean and configures the image loader, and prepareData fills the
 * views from both, so prepareData relies on setControlBasis having run first. magnifyImg opens a
 * cancelable dialog for a given image.
 */
package com.normemex.cloud.ui.vip.myorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.mutils.utils.Log;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.CommentBean;
import com.normemex.ui.BaseUI;
import com.normemex.views.progress.CustomRatingbar;
import com.normemex.views.widget.MyDialog;

/**
 * 评价大图
 */
@ContentView(R.layout.cloud_vip_review_show_big_image)
public class VIPReviewShowImageUI extends BaseUI {
    
	@ViewInject(R.id.tv_cloud_myorder_content)
	private TextView tv_cloud_myorder_content;//评价内容
	@ViewInject(R.id.order_evaluate_image)
	private ImageView order_evaluate_image;//评论图片
	@ViewInject(R.id.rb_cloud_vip_show__bigimg_star)
	private CustomRatingbar rb_cloud_vip_show__bigimg_star;//评论星数
	@ViewInject(R.id.tv_cloud_myorder_customer_review)
	private TextView tv_cloud_myorder_customer_review;//客服点评
	@ViewInject(R.id.ll_tv_cloud_myorder_customer_review_bigimg)
	private LinearLayout ll_tv_cloud_myorder_customer_review_bigimg;//客服点评父view

	private BitmapUtils bitmapUtils;
	
	private CommentBean commentBean;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("评价图片");
		setMenuVisibility();
		this.bitmapUtils = new BitmapUtils();
		// The same placeholder drawable is used while the image loads and when loading fails.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_vip_myorder_default);
		bitmapUtils.configDefaultLoadingImage( R.drawable.cloud_vip_myorder_default);
		commentBean=new CommentBean();
		commentBean=(CommentBean) getIntent().getSerializableExtra("commentBean");
		Log.e("dxy", "---------------------"+commentBean);
        // Clearing clickability and the touch listener keeps the rating bar display-only, so a tap
        // cannot change the shown score.
        rb_cloud_vip_show__bigimg_star.setClickable(false);
        rb_cloud_vip_show__bigimg_star.setOnTouchListener(null);
	}
	
	String score="";

	@Override
	protected void prepareData() {
		tv_cloud_myorder_content.setText(commentBean.getContent());
		tv_cloud_myorder_customer_review.setText(commentBean.getReplyComments());
		// The choice is made from the text the view now shows, so a null or empty reply hides the
		// row with GONE, which also frees its space.
		if(!TextUtils.isEmpty(tv_cloud_myorder_customer_review.getText().toString())){
			 ll_tv_cloud_myorder_customer_review_bigimg.setVisibility(View.VISIBLE);
		 }
		 else{
			 ll_tv_cloud_myorder_customer_review_bigimg.setVisibility(View.GONE);
		 }
		 score=commentBean.getEvaluation();
		 // evaluation must be an integer string, for example "4" gives four stars, because
		 // Integer.valueOf throws NumberFormatException on anything else.
		 rb_cloud_vip_show__bigimg_star.setRating(Integer.valueOf(score));	
		 bitmapUtils.display(order_evaluate_image, commentBean.getImageBig());
	}
	
	/**
	 * 放大的图片显示
	 */
	public void magnifyImg(String image){
		MyDialog.Builder dialogBuild = new MyDialog.Builder(this);
		dialogBuild.setImage(image);
		MyDialog dialog = dialogBuild.create();
		// Both a touch outside the dialog and the back key dismiss it.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
	}

}
