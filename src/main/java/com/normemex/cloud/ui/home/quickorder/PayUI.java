/*
 * Shows the payment screen for one order, named by the "orderId" intent extra. It loads the
 * order's details and a QR code of its payment URL, then lets the user either confirm the payment
 * or cancel the order. prepareData starts the detail request, and the two click handlers start the
 * payment-status check and the cancel request. Each of the three requests shows a progress dialog
 * before sending and dismisses it in both its success and failure callbacks. A confirmed payment
 * opens the service order's detail screen and closes this one; a successful cancel also closes it.
 */
package com.normemex.cloud.ui.home.quickorder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.views.MyGridView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.CommoditiesAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CommoditiesBean;
import com.normemex.cloud.beans.GetOrderPayDetailBean;
import com.normemex.cloud.beans.GetOrderPaymentBean;
import com.normemex.cloud.ui.vip.serviceorder.VIPServiceOrderDetialUI;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.util.Hashtable;
import java.util.List;

@ContentView(R.layout.cloud_customer_pay)
public class PayUI extends BaseUI {

	@ViewInject(R.id.iv_paycode)
	private ImageView iv_paycode;// 订单二维码
	@ViewInject(R.id.mgv_cloud_vip_serviceorder)
	private MyGridView mgv_cloud_vip_serviceorder;
	@ViewInject(R.id.tv_customer_car)
	private TextView tv_customer_car;
	@ViewInject(R.id.tv_customer_orderid)
	private TextView tv_customer_orderid;
	@ViewInject(R.id.tv_customer_username)
	private TextView tv_customer_username;
	@ViewInject(R.id.tv_pay_total)
	private TextView tv_pay_total;

	/**
	 * 返回
	 */
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("扫码付款");
		setMenuVisibility();
	}

	@Override
	protected void prepareData() {
		// The detail request reads the orderId extra, so the launching intent must carry it before
		// this screen prepares its data.
		GetOrderPayDetail();
	}

	/**
	 * 获取订单支付详情
	 */
	public void GetOrderPayDetail() {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
		String url = getResources().getString(R.string.service_host_address) + getString(R.string.GetOrderPayDetail);
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean result) {
				// The response's data string is parsed into the detail bean. Its commodities field
				// is itself a JSON array string and is parsed a second time below into the grid's
				// rows.
				GetOrderPayDetailBean bean = JSONObject.parseObject(result.getData(), GetOrderPayDetailBean.class);
				tv_customer_orderid.setText(bean.getOrderId());
				tv_customer_car.setText(bean.getCarTitle());
				tv_customer_username.setText(bean.getCustomerName());
				tv_pay_total.setText("支付金额¥:" + bean.getPrice());
				List<CommoditiesBean> list = JSONObject.parseArray(bean.getCommodities(), CommoditiesBean.class);
				CommoditiesAdapter adapter = new CommoditiesAdapter(getActivity());
				adapter.setList(list);
				mgv_cloud_vip_serviceorder.setAdapter(adapter);
				// A failed QR encode is caught here, so the text fields and grid stay filled and
				// the progress dialog below is still dismissed.
				try {
					iv_paycode.setImageBitmap(Create2DCode(bean.getPayCodeUrl()));
				} catch (WriterException e) {
					e.printStackTrace();
				}
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String result) {
				makeText(result);
				Utils.getUtils().dismissDialog();
			}

		});
	}

	/**
	 * 查询订单支付结果
	 */
	public void GetOrderPayment() {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
		String url = getResources().getString(R.string.service_host_address) + getString(R.string.GetOrderPayment);
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean result) {
				GetOrderPaymentBean bean = JSONObject.parseObject(result.getData(), GetOrderPaymentBean.class);
				// Only the exact string "1" counts as paid. Any other value, including null, keeps
				// the user on this screen with a notice, so the button can be pressed again later.
				if ("1".equals(bean.getPaySuccess())) {
					// The detail screen is keyed by the service order id returned with the payment
					// result, not by the order id that was sent.
					Intent intent = new Intent(getActivity(), VIPServiceOrderDetialUI.class);
					intent.putExtra("serviceOrderId", bean.getServiceOrderId());
					startActivity(intent);
					// Finishing after starting the detail screen takes the pay screen off the back
					// stack, so going back from the detail does not return here.
					finish();
				} else {
					makeText("订单尚未支付成功");
				}
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String result) {
				makeText(result);
				Utils.getUtils().dismissDialog();
			}

		});
	}

	/**
	 * Payment is not detected on its own; the status is queried only when this button is pressed.
	 */
	@OnClick(R.id.btn_pay_success)
	private void successOnClick(View view) {
		GetOrderPayment();
	}

	@OnClick(R.id.tv_pay_cancel)
	private void cancelOnClick(View view) {
		CancelOrder();
	}

	/**
	 * 取消订单
	 */
	public void CancelOrder() {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		// Unlike the other two requests, the cancel request sends the "customerC" extra as its c
		// value and goes to the customer service host rather than the main host.
		params.addBodyParameter("c", getIntent().getStringExtra("customerC"));
		params.addBodyParameter("orderId", getIntent().getStringExtra("orderId"));
		String url = getResources().getString(R.string.service_customer_address) + getString(R.string.CancelOrder);
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean result) {
				makeText("订单取消成功");
				Utils.getUtils().dismissDialog();
				finish();
			}

			@Override
			public void onFailure(String result) {
				makeText(result);
				Utils.getUtils().dismissDialog();
			}

		});
	}

	/**
	 * Encodes the string as a 400 by 400 QR code using the UTF-8 character set and returns it as
	 * an ARGB bitmap. A WriterException from the encoder is passed on to the caller.
	 */
	public Bitmap Create2DCode(String str) throws WriterException {
		// 生成二维矩阵,编码时指定大小
		Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, 400, 400, hints);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// 二维矩阵转为一维像素数组,也就是一直横着排了
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					// The index is row-major: with width 400, module x=3, y=2 lands at 2*400+3 =
					// 803.
					pixels[y * width + x] = 0xff000000;
				}
			}
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The stride equals the width because the array holds the rows back to back with no
		// padding.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
