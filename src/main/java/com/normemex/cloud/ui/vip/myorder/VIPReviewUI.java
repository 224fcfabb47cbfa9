/*
 * Lets a user rate an order's courier and service and write comments and pick images for its
 * items, then posts the review. setControlBasis sets up the views, reads the order bean from the
 * intent and sets both scores to 5. prepareData asks the server for order details, fills the list
 * adapter and creates one image slot per returned item, while the two rating listeners keep each
 * score and its label in step. Tapping the publish view posts the comments as JSON, and only after
 * that succeeds are the picked images uploaded, one request per item. A static row position links
 * the row where an image is picked to the camera callback.
 */
package com.normemex.cloud.ui.vip.myorder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.camera.CameraCallBack;
import com.lidroid.mutils.camera.ImgUtils;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.VIPReviewAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CommentsBean;
import com.normemex.cloud.beans.CommentsImageBean;
import com.normemex.cloud.beans.CourierCommentsBean;
import com.normemex.cloud.beans.ProductCommentsBean;
import com.normemex.cloud.beans.ServiceCommentsBean;
import com.normemex.cloud.beans.VipMyOrderIntegralBean;
import com.normemex.cloud.beans.VipOrderInfoBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;
import com.normemex.views.progress.CustomRatingbar;
import com.lidroid.mutils.views.MyListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * VIP点评页面
 */
@ContentView(R.layout.cloud_vip_review)
public class VIPReviewUI extends BaseUI implements View.OnClickListener {

	@ViewInject(R.id.order_image)
	private ImageView orderImage;
	/**
	 * This view is reused as the publish button: it is made visible with its text set in
	 * setControlBasis, and its click reaches commit.
	 */
	@ViewInject(R.id.tv_groups)
	private TextView tv_commit;
	@ViewInject(R.id.rb_cloud_vip_service_review)
	private CustomRatingbar rb_cloud_vip_service_review;
	@ViewInject(R.id.rb_cloud_vip_courier_review)
	private CustomRatingbar rb_cloud_vip_courier_review;
	@ViewInject(R.id.tv_service_star_evaluate)
	private TextView tv_service_star_evaluate;
	@ViewInject(R.id.tv_wuliu_star_evaluate)
	private TextView tv_wuliu_star_evaluate;
	@ViewInject(R.id.xlv_cloud_vip_my_order_evaluate_list)
	private MyListView xlv_cloud_vip_my_order_evaluate_list;
	/**
	 * setControlBasis replaces this list with the adapter's own list, so both names refer to the
	 * same rows.
	 */
	private List<VipMyOrderIntegralBean> list = new ArrayList<>();
	/**
	 * Filled by getOrderInfo with one entry per order item, in server order, so an index here
	 * matches currentPosition and the upload loop's index.
	 */
	private List<CommentsImageBean> commodityIDs = new ArrayList<>();
	private BitmapUtils bitmapUtils;
	private VIPReviewAdapter vipReviewAdapter;
	private VipMyOrderIntegralBean bean;
	/**
	 * Scores are kept as the strings "1" to "5", sent as part of the comments JSON.
	 */
	private CourierCommentsBean courier = new CourierCommentsBean();
	private ServiceCommentsBean service = new ServiceCommentsBean();
	private CommentsBean commentsBean;
	EditText et_content;
	private ImgUtils imgUtils;
	/**
	 * Static, so it is shared by every instance; setPosition stores a row index before an image is
	 * picked, and the camera callback reads it.
	 */
	private static int currentPosition;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("评价订单");

		setMenuVisibility();

		bitmapUtils = new BitmapUtils();
		imgUtils = new ImgUtils(this);

		bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_vip_myorder_default);
		bitmapUtils.configDefaultLoadingImage(R.drawable.cloud_vip_myorder_default);

		tv_commit.setText("发布");
		tv_commit.setVisibility(View.VISIBLE);

		bean = (VipMyOrderIntegralBean) getIntent().getParcelableExtra("VipMyOrderIntegralBean");
		commentsBean = new CommentsBean();

		vipReviewAdapter = new VIPReviewAdapter(this, imgUtils);
		xlv_cloud_vip_my_order_evaluate_list.setAdapter(vipReviewAdapter);
		list = vipReviewAdapter.getList();

		// The bar, the label and the stored score start out matching, so an untouched bar submits
		// "5".
		rb_cloud_vip_courier_review.setRating(5);
		tv_wuliu_star_evaluate.setText("非常好");
		courier.setScore("5");

		rb_cloud_vip_service_review.setRating(5);
		tv_service_star_evaluate.setText("非常好");
		service.setScore("5");
	}

	@Override
	protected void prepareData() {
		// The order request runs asynchronously, so the callbacks below are registered before any
		// response arrives.
		getOrderInfo();
		// the picked image belongs to the list row last selected via setPosition
		imgUtils.setCameraCallBack(new CameraCallBack() {
			@Override
			public void onCameraCallBack(String path) {
				bitmapUtils.display(xlv_cloud_vip_my_order_evaluate_list.getChildAt(currentPosition).findViewById(R.id.order_add_image),
						"file:///" + path);
				commodityIDs.get(currentPosition).setImgpath(path);
			}
		});

		rb_cloud_vip_courier_review.setClickOnly(false);
		rb_cloud_vip_courier_review.setOnRatingBarChangeListener(new CustomRatingbar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(int rating) {
				// The score is stored before the label switch, so a rating outside 1 to 5 still
				// updates the score but leaves the old label; for example, rating 3 stores "3" and
				// shows "一般".
				courier.setScore(String.valueOf(rating));
				switch (String.valueOf(rating)) {
				case "1":
					tv_wuliu_star_evaluate.setText("非常差");
					break;

				case "2":
					tv_wuliu_star_evaluate.setText("差");
					break;

				case "3":
					tv_wuliu_star_evaluate.setText("一般");
					break;

				case "4":
					tv_wuliu_star_evaluate.setText("好");
					break;

				case "5":
					tv_wuliu_star_evaluate.setText("非常好");
					break;

				default:
					break;
				}
			}
		});

		rb_cloud_vip_service_review.setClickOnly(false);
		rb_cloud_vip_service_review.setOnRatingBarChangeListener(new CustomRatingbar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(int rating) {
				// Same mapping as the courier bar, but it writes to the service score and label.
				service.setScore(String.valueOf(rating));
				switch (String.valueOf(rating)) {
				case "1":
					tv_service_star_evaluate.setText("非常差");
					break;

				case "2":
					tv_service_star_evaluate.setText("差");
					break;

				case "3":
					tv_service_star_evaluate.setText("一般");
					break;

				case "4":
					tv_service_star_evaluate.setText("好");
					break;

				case "5":
					tv_service_star_evaluate.setText("非常好");
					break;

				default:
					break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands camera and gallery results to ImgUtils, which then fires the callback registered
		// in prepareData.
		imgUtils.onActivityResult(requestCode, resultCode, data);
	}

	public static int getPosition() {
		return currentPosition;
	}

	public static void setPosition(int currentPosition) {
		VIPReviewUI.currentPosition = currentPosition;
	}

	private void getOrderInfo() {
		// The progress dialog is dismissed in both the success and the failure callback.
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("orderID", getIntent().getStringExtra("orderID"));
		// The endpoint is the host string followed by the path for this call.
		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.get_order_info));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				VipOrderInfoBean bean = JSONObject.parseObject(baseBean.getData(), VipOrderInfoBean.class);
				vipReviewAdapter.setDate(bean);

				// Creates one image slot per integral entry, holding only its commodity ID; the
				// image path is added later by the camera callback.
				for (int i = 0; i < bean.getIntegral().size(); i++) {
					CommentsImageBean imgbean = new CommentsImageBean();
					imgbean.setCommodityID(bean.getIntegral().get(i).getCommodityID());
					commodityIDs.add(imgbean);
				}
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}

	@OnClick(R.id.tv_groups)
	private void commit(View v) {
		CommitPlantIntegralComments();
	}

	private void CommitPlantIntegralComments() {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		commentsBean.setCourierComments(courier);
		commentsBean.setServiceComments(service);
		List<ProductCommentsBean> listSend = new ArrayList<ProductCommentsBean>();
		// Sensitive words come from a comma-separated intent extra; "a,,b" splits into "a", "" and
		// "b", and the empty entry is skipped by the isEmpty check below.
		String[] words = getIntent().getStringExtra("word").split(",");
		for (int i = 0; i < vipReviewAdapter.getList().size(); i++) {
			// Rows with a count of 0 are left out of the submitted product comments.
			if (vipReviewAdapter.getList().get(i).getCount() > 0) {
				ProductCommentsBean productCommentsBean = new ProductCommentsBean();
				productCommentsBean.setCommodityID(vipReviewAdapter.getList().get(i).getCommodityID());
				productCommentsBean.setScore(String.valueOf(vipReviewAdapter.getList().get(i).getScore()));
				// The comment text is the one typed for adapter row i, whichever view shows it now.
				productCommentsBean.setComments(vipReviewAdapter.getComment(i));

				// reject comments containing any sensitive word
				for (String w : words) {
					if (!TextUtils.isEmpty(w) && productCommentsBean.getComments().contains(w)) {
						// On the first match an alert is shown and the whole submit stops before
						// any request is sent; the progress dialog stays open until OK is pressed.
						AlertDialog.Builder builder = new AlertDialog.Builder(VIPReviewUI.this);
						builder.setTitle("提示");
						builder.setMessage("请不要输入敏感词汇！");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Utils.getUtils().dismissDialog();
							}
						});
						builder.show();
						return;
					}
				}
				listSend.add(productCommentsBean);
			}
		}
		// The bean now holds the courier score, the service score and the filtered product
		// comments.
		commentsBean.setProductComments(listSend);

		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("orderID", getIntent().getStringExtra("orderID"));
		// The whole comments bean is sent as a single JSON body field, next to the plain order
		// fields.
		params.addBodyParameter("comments", JSONObject.toJSONString(commentsBean));
		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.commit_plantIntegral_comments));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				// Image uploads start only after the comment post succeeds; each is sent on its
				// own, and finish runs without waiting for them.
				for (int i = 0; i < commodityIDs.size(); i++) {
					if (!TextUtils.isEmpty(commodityIDs.get(i).getImgpath())) {
						CommitPlantIntegralCommentsImage(i);
					}
				}
				Utils.getUtils().dismissDialog();
				finish();
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();

			}
		});
	}

	private void CommitPlantIntegralCommentsImage(int position) {
		RequestParams params = new RequestParams();
		// Identifiers go in the query string and the image goes in the body as a file part.
		params.addQueryStringParameter("c", application.getC());
		params.addQueryStringParameter("orderID", getIntent().getStringExtra("orderID"));
		params.addQueryStringParameter("commodityID", commodityIDs.get(position).getCommodityID());
		params.addBodyParameter("image", new File(commodityIDs.get(position).getImgpath()));
		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.commit_plantIntegral_comments_image));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				// Each successful image upload shows its own toast, so an order with two images
				// shows the message twice.
				makeText("评价成功");
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();

			}
		});
	}

}
