/*
 * Lets the user pick one coupon for the current order and hands it back to the calling screen.
 * prepareData builds the adapter for the couponType passed in the intent and calls GetOrderCoupon
 * with the caller's order JSON. When the request succeeds, list holds the coupons and the count
 * label is filled in. Submitting returns the checked coupon with result code 3 when couponType is
 * "0" and result code 2 otherwise. The back arrow returns an empty id and a zero amount with the
 * same codes.
 */
package com.normemex.cloud.ui.home.quickorder;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.CouponAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.OrderCouponBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.util.List;

@ContentView(R.layout.coupon_pay)
public class PayCouponUI extends BaseUI{
	
	
	@ViewInject(R.id.lv_pay_coupon)
	private ListView lv_pay_coupon;
	@ViewInject(R.id.tv_coupon_pay_size)
	private TextView tv_coupon_pay_size;
	private List<OrderCouponBean> list;
	
	private CouponAdapter couponAdapter;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		// Only "1" gives the direct-discount title; any other couponType gets the threshold title.
		if("1".equals(getIntent().getStringExtra("couponType"))){
			setTitle("使用直减券");
		}else{
			setTitle("使用满减券");
		}
		setMenuVisibility();
	}

	@Override
	protected void prepareData() {
		couponAdapter=new CouponAdapter(getActivity(),getIntent().getStringExtra("couponType"));
		lv_pay_coupon.setAdapter(couponAdapter);
		GetOrderCoupon(getIntent().getStringExtra("orderInfo"));
	}
	
	
	
	@OnClick(R.id.hight_left_layout)
	private void backOnClick(View v){
		if("0".equals(getIntent().getStringExtra("couponType"))){
			Intent intent = new Intent();
			intent.putExtra("couponId", "");
			intent.putExtra("amount", "0");
			getActivity().setResult(3, intent);
			back();
		}else{
			Intent intent = new Intent();
			intent.putExtra("couponId", "");
			intent.putExtra("num", "0");
			getActivity().setResult(2, intent);
			back();
		}
		
	}
	@OnClick(R.id.tv_pay_coupon_submit)
	private void submit(View v){
		
		for (int i=0;i<couponAdapter.getCount();i++) {
			OrderCouponBean bean=list.get(i);
			if(bean.isChecked()){
				
				if("0".equals(getIntent().getStringExtra("couponType"))){
					Intent intent = new Intent();
					intent.putExtra("couponId", bean.getCouponId());
					// Threshold coupons return their value under "amount" and direct vouchers
					// under "num", matching the keys that OrderConfirmUI reads for result codes 3
					// and 2.
					intent.putExtra("amount", bean.getAmount());
					getActivity().setResult(3, intent);
					back();
				}else{
					Intent intent = new Intent();
					intent.putExtra("couponId", bean.getCouponId());
					intent.putExtra("num", bean.getAmount());
					getActivity().setResult(2, intent);
					back();
				}
			}
		}
	
		
	}

	
	
	/**
	 * The customer key comes from the "customerC" intent extra rather than the application.
	 * orderInfo is the cart JSON built by the caller's getList and is passed through unchanged.
	 */
	public void GetOrderCoupon( String orderInfo) {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", getIntent().getStringExtra("customerC"));
		params.addBodyParameter("orderInfo", orderInfo);
		String url = getResources().getString(R.string.service_customer_address)
				.concat(getString(R.string.GetOrderCoupon));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				list= JSONObject.parseArray(baseBean.getData(),OrderCouponBean.class);
				couponAdapter.setList(list);
				if("1".equals(getIntent().getStringExtra("couponType"))){
					tv_coupon_pay_size.setText("可用直减券（"+list.size()+"）");
					}else{
						tv_coupon_pay_size.setText("可用满减券（"+list.size()+"）");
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
	

}
