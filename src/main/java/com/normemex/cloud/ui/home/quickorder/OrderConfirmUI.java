/*
 * Confirms a quick order for one car: it loads the matching products, shows totals with any
 * discounts, collects invoice details and submits the order. prepareData reads the car and product
 * selection from the intent and starts GetCommodityBySeryLevelSae, whose success fills the adapter
 * and calls priceCalculation. The coupon and balance rows open PayCouponUI with the current cart
 * from getList, and onActivityResult stores the returned discount in the coupon or balance fields
 * and in orderBean before recalculating. ConfirmOrder copies the invoice choice and the items with
 * a positive count into orderBean and posts it, then opens either the payment screen or a
 * service-order detail screen.
 */
package com.normemex.cloud.ui.home.quickorder;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.GetCommodityBySSAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CommoditiesBean;
import com.normemex.cloud.beans.ConfirmOrderBean;
import com.normemex.cloud.beans.GetCommodityBySSBean;
import com.normemex.cloud.beans.GetCommodityManualBean;
import com.normemex.cloud.beans.MaintainListBean;
import com.normemex.cloud.beans.OrderCouponInfoBean;
import com.normemex.cloud.beans.OrderInfoBean;
import com.normemex.cloud.ui.home.HomeUI;
import com.normemex.cloud.ui.vip.serviceorder.VIPServiceOrderDetialUI;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;
import com.lidroid.mutils.views.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单确认
 *
 */
@ContentView(R.layout.cloud_customer_orderdetail)
public class OrderConfirmUI extends BaseUI {
	/**
	 * Product list that the adapter fills from the server; counts edited there feed the price, the
	 * coupon query and the final order.
	 */
	@ViewInject(R.id.nslv_product)
	private MyListView nslv_product;
	private GetCommodityBySSAdapter adapter;
	@ViewInject(R.id.iv_car_icon)
	private ImageView iv_car_icon;
	@ViewInject(R.id.tv_car_plateno)
	private TextView tv_car_plateno;
	@ViewInject(R.id.tv_car_description)
	private TextView tv_car_description;
	private MaintainListBean bean;
	/**
	 * Order payload built up across the screen: car and customer in prepareData, coupon and
	 * balance ids in onActivityResult, invoice and items in ConfirmOrder.
	 */
	private OrderInfoBean orderBean;
	private List<GetCommodityBySSBean> productList;
	private BitmapUtils bitmapUtils;
	@ViewInject(R.id.rb_service_order_confirm_yes)
	private RadioButton rb_service_order_confirm_yes;
	@ViewInject(R.id.rb_service_order_confirm_no)
	private RadioButton rb_service_order_confirm_no;
	@ViewInject(R.id.ll_service_order_confirm_invoice)
	private LinearLayout ll_service_order_confirm_invoice;
	@ViewInject(R.id.et_service_order_confirm_inv_title)
	private EditText et_service_order_confirm_inv_title;
	@ViewInject(R.id.et_service_order_confirm_inv_comment)
	private EditText et_service_order_confirm_inv_comment;
	@ViewInject(R.id.tv_order_total)
	private TextView tv_order_total;
	@ViewInject(R.id.tv_remission)
	private TextView tv_remission;
	@ViewInject(R.id.tv_order_total_price)
	private TextView tv_order_total_price;
	@ViewInject(R.id.tv_pay_price)
	private TextView tv_pay_price;
	@ViewInject(R.id.btn_gotopay)
	private Button btn_gotopay;
	/**
	 * Tracks which invoice radio button was last clicked; payOnClick and ConfirmOrder read it
	 * instead of the buttons' checked state.
	 */
	private boolean rb_yes = false;
	@ViewInject(R.id.tv_coupon)
	private TextView tv_coupon;
	/**
	 * Order amount before discounts, rebuilt from scratch by every priceCalculation call and sent
	 * as the order amount by getList.
	 */
	private static int total = 0;
	@ViewInject(R.id.tv_balance)
	private TextView tv_balance;
	@ViewInject(R.id.ll_balance)
	private LinearLayout ll_balance;
	@ViewInject(R.id.ll_coupon)
	private LinearLayout ll_coupon;
	/**
	 * Discount amounts returned by PayCouponUI; both are subtracted from total in
	 * priceCalculation, and a returned "0" clears them.
	 */
	private int coupon = 0;
	private int balance = 0;
	private String couponId;
	private String balanceId;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("订单确认");
		setMenuVisibility();
		bitmapUtils = new BitmapUtils();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.zhonghua_icon);
		bitmapUtils.configDefaultLoadingImage(R.drawable.zhonghua_icon);
	}

	@Override
	protected void prepareData() {

		// The intent is expected to carry a serialized MaintainListBean under "car" and a
		// GetCommodityManualBean under "product"; if either is missing, the first getter call on
		// it throws a NullPointerException.
		bean = (MaintainListBean) getIntent().getSerializableExtra("car");

		orderBean = new OrderInfoBean();
		orderBean.setCarId(bean.getCarID());
		orderBean.setCustomerC(bean.getCustomerC());
		bitmapUtils.display(iv_car_icon, bean.getLogoThumbnail());
		tv_car_plateno.setText(bean.getCarNum());
		tv_car_description.setText(bean.getCarBrand() + bean.getCarfactory() + " " + bean.getCarEmission() + " "
				+ bean.getYear() + " " + bean.getCarrefuel());
		adapter = new GetCommodityBySSAdapter(getActivity());
		nslv_product.setAdapter(adapter);
		GetCommodityManualBean cmbean = (GetCommodityManualBean) getIntent().getSerializableExtra("product");
		GetCommodityBySeryLevelSae(cmbean);
		OrderCouponInfoBean orderInfomation = new OrderCouponInfoBean();
		orderInfomation.setCarId(bean.getCarID());
		orderInfomation.setOrderAmount(String.valueOf(total));
	}
/**
 * Builds the cart summary that PayCouponUI sends to the coupon query: the current total plus one
 * entry per product with a count above zero. For example, counts 2, 0 and 1 give two entries.
 */
public OrderCouponInfoBean getList() {
		
		productList = adapter.getList();
		OrderCouponInfoBean bean = new OrderCouponInfoBean();
		bean.setOrderAmount(String.valueOf(total));
		List<CommoditiesBean> list = new ArrayList<CommoditiesBean>();
		for (int i = 0; i < productList.size(); i++) {
			if (productList.get(i).getCount() > 0) {
				CommoditiesBean commodities = new CommoditiesBean();
				commodities.setCommodityId(productList.get(i).getCommodityID());
				commodities.setCount(String.valueOf(productList.get(i).getCount()));
				list.add(commodities);
			}
		}
		bean.setCommodities(list);
		return bean;
	}
	/**
	 * Asks the server for products matching the chosen series, level and SAE grade. On success the
	 * adapter list is replaced and prices are recalculated, so the totals shown always match the
	 * loaded list.
	 */
	public void GetCommodityBySeryLevelSae(GetCommodityManualBean cmbean) {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("seryId", cmbean.getSeryId());
		params.addBodyParameter("level", cmbean.getLevel());
		params.addBodyParameter("sae", cmbean.getSae());
		String url = getResources().getString(R.string.service_customer_address)
				.concat(getString(R.string.GetCommodityBySeryLevelSae));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				List<GetCommodityBySSBean> list = JSONObject.parseArray(baseBean.getData(),
						GetCommodityBySSBean.class);
				adapter.setList(list);
				priceCalculation();
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}

	/**
	 * Submits the order. The invoice head and comment are only set when the "yes" option is
	 * active, otherwise isInvoice is "0". Items are filtered the same way as in getList, so
	 * products with count 0 are left out.
	 */
	public void ConfirmOrder() {
		Utils.getUtils().showProgressDialog(getActivity(), null);

		if (rb_yes) {
			orderBean.setIsInvoice("1");
			orderBean.setInvoiceHead(et_service_order_confirm_inv_title.getText().toString());
			orderBean.setInvoiceComment(et_service_order_confirm_inv_comment.getText().toString());
		} else {
			orderBean.setIsInvoice("0");
		}
		productList = adapter.getList();
		List<CommoditiesBean> list = new ArrayList<CommoditiesBean>();
		for (int i = 0; i < productList.size(); i++) {
			if (productList.get(i).getCount() > 0) {
				CommoditiesBean commodities = new CommoditiesBean();
				commodities.setCommodityId(productList.get(i).getCommodityID());
				commodities.setCount(String.valueOf(productList.get(i).getCount()));
				list.add(commodities);
			}
		}
		orderBean.setCommodities(list);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("orderInfo", JSONObject.toJSONString(orderBean));
		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.ConfirmOrder));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				ConfirmOrderBean bean = JSONObject.parseObject(baseBean.getData(), ConfirmOrderBean.class);
				// A page type of "1" leads to payment with the new order id; any other value opens
				// the service order detail by its id.
				popOtherActivity(HomeUI.class);
				if ("1".equals(bean.getPageType())) {
					Intent intent = new Intent(getActivity(), PayUI.class);
					intent.putExtra("orderId", bean.getOrderId());
					intent.putExtra("customerC", orderBean.getCustomerC());
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), VIPServiceOrderDetialUI.class);
					intent.putExtra("serviceOrderId", bean.getServiceOrderId());
					startActivity(intent);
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

	@OnClick(R.id.btn_gotopay)
	private void payOnClick(View v) {
		// The invoice title is required only when an invoice is requested; the invoice comment may
		// stay empty.
		if (rb_yes && "".equals(et_service_order_confirm_inv_title.getText().toString())) {
			makeText("请填写发票抬头");
		} else {
			ConfirmOrder();
		}

	}

	@OnClick(R.id.rb_service_order_confirm_yes)
	private void rbyesOnClick(View v) {
		rb_yes = true;
		ll_service_order_confirm_invoice.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.rb_service_order_confirm_no)
	private void rbnoOnClick(View v) {
		rb_yes = false;
		ll_service_order_confirm_invoice.setVisibility(View.GONE);
	}

	/**
	 * Threshold coupons use couponType "0" and isDiscount "1"; PayCouponUI answers with result
	 * code 3.
	 */
	@OnClick(R.id.ll_coupon)
	private void couponOnClick(View v) {
		Intent intent = new Intent(getActivity(), PayCouponUI.class);
		intent.putExtra("couponType", "0");
		intent.putExtra("customerC", orderBean.getCustomerC());
		OrderCouponInfoBean bean=getList();
		bean.setIsDiscount("1");
		intent.putExtra("orderInfo", JSONObject.toJSONString(bean));
		startActivityForResult(intent, 1);
	}
	/**
	 * Direct-discount vouchers use couponType "1" and isDiscount "2"; PayCouponUI answers with
	 * result code 2.
	 */
	@OnClick(R.id.ll_balance)
	private void balanceOnClick(View v) {
		Intent intent = new Intent(getActivity(), PayCouponUI.class);
		intent.putExtra("couponType", "1");
		intent.putExtra("customerC", orderBean.getCustomerC());
		OrderCouponInfoBean bean=getList();
		bean.setIsDiscount("2");
		intent.putExtra("orderInfo", JSONObject.toJSONString(bean));
		startActivityForResult(intent, 1);
	}

	/**
	 * Sums price times count over the adapter list, then subtracts both discounts. Example: prices
	 * 30 and 50 with counts 2 and 1 give 110; with a 20 coupon the amount to pay shows 90. If the
	 * discounts reach 120 the amount to pay is clamped to 0, while the reduction line still shows
	 * the full 120.
	 */
	public void priceCalculation() {
		total = 0;
		for (int i = 0; i < adapter.getList().size(); i++) {
			int price = Integer.valueOf(adapter.getList().get(i).getPrice());
			total = total + price * adapter.getList().get(i).getCount();
		}
		tv_order_total.setText("¥：" + total);
		tv_order_total_price.setText("订单金额：¥" + total);
		if (total - coupon - balance < 0) {
			tv_pay_price.setText("实付金额：¥0");
		} else {
			tv_pay_price.setText("实付金额：¥" + (total - coupon - balance));
		}
		tv_remission.setText("-¥：" + (coupon + balance));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Both PayCouponUI launches use request code 1, so only the result code tells the two
			// kinds apart. Any other code, including a cancel, skips the cases and only
			// recalculates, so data is never read when it may be null.
			switch (resultCode) {
			// direct-discount voucher chosen in PayCouponUI
			case 2:
				tv_balance.setText("-¥" + data.getStringExtra("num"));
				// The returned string is parsed as an int; the back arrow in PayCouponUI sends "0"
				// and an empty id, which removes an earlier choice.
				balance = Integer.valueOf(data.getStringExtra("num"));
				balanceId = data.getStringExtra("couponId");
				orderBean.setBalance(balanceId);
				break;
			// threshold-discount coupon chosen in PayCouponUI
			case 3:
				tv_coupon.setText("-¥" + data.getStringExtra("amount"));
				coupon = Integer.valueOf(data.getStringExtra("amount"));
				couponId = data.getStringExtra("couponId");
				orderBean.setCouponId(couponId);
				priceCalculation();
			default:
				break;
		}
	priceCalculation();
	}
}
