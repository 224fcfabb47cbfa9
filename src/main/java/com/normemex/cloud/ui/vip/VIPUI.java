/*
 * Account hub screen that reloads the signed-in user's profile from the server on every resume and
 * routes each tapped entry to another screen. Every request sends the application's session token
 * as the body parameter "c" to a URL built from the host string resource plus a path resource. The
 * user-info response is stored in the application, fills the name and avatar, and decides which
 * entries are visible. The points and statement entries fetch data first and only open their
 * screen from the success callback. The email field can also be changed by an EmailEvent while the
 * screen is registered on the EventBus, between setControlBasis and onDestroy.
 */
package com.normemex.cloud.ui.vip;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.ActivityFourBean;
import com.normemex.cloud.beans.ActivityOneBean;
import com.normemex.cloud.beans.ActivityThreeBean;
import com.normemex.cloud.beans.ActivityTwoBean;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.DealersBean;
import com.normemex.cloud.beans.GetBillsBean;
import com.normemex.cloud.beans.UserBean;
import com.normemex.cloud.beans.VipMyPointsBean;
import com.normemex.cloud.event.EmailEvent;
import com.normemex.cloud.ui.vip.address.CloudAddressUI;
import com.normemex.cloud.ui.vip.myorder.VIPMyOrderUI;
import com.normemex.cloud.ui.vip.mypoints.VIPMyPointsUI;
import com.normemex.cloud.ui.vip.serviceorder.OrderTabUI;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;
import com.normemex.ui.LoginUI;
import com.normemex.ui.WebUI;

import de.greenrobot.event.EventBus;

@ContentView(R.layout.cloud_vip)
public class VIPUI extends BaseUI implements View.OnClickListener {
	@ViewInject(value = R.id.cloud_vip_name)
	private TextView cloud_vip_name;

	@ViewInject(value = R.id.cloud_vip_image)
	private ImageView cloud_vip_image;

	@ViewInject(value = R.id.ll_cloud_vip_information)
	private LinearLayout ll_cloud_vip_information;

	@ViewInject(value = R.id.btn_cloud_vip_logout)
	private Button btn_cloud_vip_logout;

	@ViewInject(value = R.id.ll_cloud_vip_myorder)
	private LinearLayout ll_cloud_vip_myorder;
	@ViewInject(value = R.id.ll_cloud_vip_serviceorder)
	private LinearLayout ll_cloud_vip_serviceorder;
	@ViewInject(value = R.id.ll_cloud_vip_vipinfo)
	private LinearLayout ll_cloud_vip_vipinfo;
	@ViewInject(value = R.id.ll_cloud_vip_address)
	private LinearLayout ll_cloud_vip_address;
	@ViewInject(value = R.id.ll_cloud_vip_my_point)
	private LinearLayout ll_cloud_vip_my_point;

	// 对账单
	@ViewInject(value = R.id.ll_cloud_vip_standingbook)
	private LinearLayout ll_cloud_vip_standingbook;

	// 服务项目
	@ViewInject(value = R.id.ll_cloud_vip_services)
	private LinearLayout ll_cloud_vip_services;

	@ViewInject(value = R.id.iv_set)
	private ImageView iv_set;
	/** 上传小头像 */
	@ViewInject(value = R.id.ll_cloud_vip_min)
	private LinearLayout ll_cloud_vip_min;
	// 账户信息 
	@ViewInject(value = R.id.ll_cloud_vip_account)
	private LinearLayout ll_cloud_vip_account;
	/** 云店会员 */
	@ViewInject(value = R.id.ll_cloud_vip_center)
	private LinearLayout ll_cloud_vip_center;

	/**
	 * Cached from the last successful user-info response and handed to the profile screen as
	 * extras; email is also overwritten by EmailEvent, so whichever of the two arrives last wins.
	 */
	private String userName;
	private String email;
	private String phone;
	private String imageurl;
	/**
	 * Created in setControlBasis and used in the user-info callback; the same icon is the loading
	 * and the failed image, so a slow or broken thumbnail URL still shows the placeholder.
	 */
	private BitmapUtils bitmapUtils;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		bitmapUtils = new BitmapUtils();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_vip_icon);
		bitmapUtils.configDefaultLoadingImage(R.drawable.cloud_vip_icon);

		// Registration is what lets onEvent receive EmailEvent; onDestroy unregisters, so both
		// calls must stay paired or the bus keeps a reference to a finished activity.
		EventBus.getDefault().register(this);
		setTitle("云店中心");
		setVisibility();
		setMenuVisibility();
		iv_set.setVisibility(View.VISIBLE);
		iv_set.setOnClickListener(this);
		ll_cloud_vip_information.setOnClickListener(this);
		ll_cloud_vip_myorder.setOnClickListener(this);
		ll_cloud_vip_serviceorder.setOnClickListener(this);
		ll_cloud_vip_vipinfo.setOnClickListener(this);
		ll_cloud_vip_address.setOnClickListener(this);
		ll_cloud_vip_my_point.setOnClickListener(this);
		btn_cloud_vip_logout.setOnClickListener(this);
		ll_cloud_vip_standingbook.setOnClickListener(this);
		ll_cloud_vip_services.setOnClickListener(this);
		ll_cloud_vip_min.setOnClickListener(this);
		ll_cloud_vip_account.setOnClickListener(this);
		ll_cloud_vip_center.setOnClickListener(this);
	}

	@Override
	protected void prepareData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in prepareData means coming back from the settings, upload or
		// profile screens reloads the name, avatar and entry visibility.
		getUserInfo();

	}

	/**
	 * Only the field changes; nothing on screen is updated, and the new value is used the next
	 * time the profile screen is opened, unless a later user-info fetch replaces it first.
	 */
	public void onEvent(EmailEvent event) {
		this.email = event.email;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.iv_set:
			intent = new Intent(VIPUI.this, VIPSettingUI.class);
			startActivity(intent);
			break;
		case R.id.ll_cloud_vip_information: // 个人信息
			// A utype of "6" makes this entry do nothing at all; the same value hides several
			// other entries in getUserInfo.
			if (!"6".equals(application.getUtype())) {
				intent = new Intent(VIPUI.this, VIPCenterUI.class);
				intent.putExtra("userName", userName);
				intent.putExtra("email", email);
				intent.putExtra("phone", phone);
				intent.putExtra("imageurl", imageurl);
				intent.putExtra("Total", application.getUser_2().getTotal());
				startActivity(intent);
			}
			break;
		case R.id.ll_cloud_vip_myorder: // 我的订单
			intent = new Intent(VIPUI.this, VIPMyOrderUI.class);
			startActivity(intent);
			break;
		case R.id.ll_cloud_vip_serviceorder: // 服务订单
			intent = new Intent(VIPUI.this, OrderTabUI.class);
			startActivity(intent);
			break;
		case R.id.ll_cloud_vip_vipinfo: // 我的云点
			intent = new Intent(VIPUI.this, VIPInfoUI.class);
			startActivity(intent);
			break;
		case R.id.ll_cloud_vip_address: // 收货地址
			intent = new Intent(VIPUI.this, CloudAddressUI.class);
			startActivity(intent);
			break;
		case R.id.ll_cloud_vip_my_point: // 我的积分
			// Unlike most entries, this one and the statement entry wait for a server reply before
			// any screen opens.
			getMyPoints();
			break;
		case R.id.ll_cloud_vip_standingbook: // 对账单
			GetBills();
			break;
		case R.id.ll_cloud_vip_services: // 服务项目
			// This check uses plantType, while the membership entry below checks userType; either
			// equal to "2" shows a toast instead of navigating.
			if ("2".equals(application.getUser_2().getPlantType())) {
				makeText("该功能暂未开放");
			} else {
				intent = new Intent(VIPUI.this, VIPServiceProject.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_cloud_vip_account:
			intent = new Intent(VIPUI.this, VIPAccountUI.class);
			startActivity(intent);
			break;
		case R.id.ll_cloud_vip_center: // 云店会员
			if ("2".equals(application.getUser_2().getUserType())) {
				makeText("该功能暂未开放");
			} else {
				// Every "#c#" in the URL is replaced with the session token; for example
				// ".../equity?c=#c#" with c "abc" becomes ".../equity?c=abc". replaceAll treats
				// its first argument as a regex and its second as a replacement pattern.
				String url = application.getUser_2().getMembershipEquityUrl().replaceAll("#c#", application.getC());
				intent = new Intent(VIPUI.this, WebUI.class);
				intent.putExtra("url", url);
				intent.putExtra("title", "云店华云会权益统计");
				startActivity(intent);
			}
			break;
		case R.id.ll_cloud_vip_min:
			intent = new Intent(VIPUI.this, VIPUploadMinPicUI.class);
			startActivity(intent);
			break;
		case R.id.btn_cloud_vip_logout: // 退出登录
			// The neutral button's listener is empty, so cancelling only closes the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("确认退出登录？");
			builder.setMessage("确认退出登录？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Clearing the token before opening the login screen means requests from other
					// screens send an empty "c" until the user signs in again; finish removes this
					// screen from the back stack.
					application.setC("");
					Intent intent = new Intent(VIPUI.this, LoginUI.class);
					startActivity(intent);
					finish();
				}
			});
			builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {

				}
			});
			builder.show();
			break;

		default:
			break;
		}

	}

	// 获取用户信息
	private void getUserInfo() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		// The same host-plus-path pattern is used by all three requests, so changing the host
		// string resource moves every call.
		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.get_user_info));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				// The dealer and activity lists arrive as JSON strings inside data and are parsed
				// into typed lists before the bean is stored in the application.
				UserBean userBean = JSONObject.parseObject(baseBean.getData(), UserBean.class);
				userBean.setListDealers(JSONObject.parseArray(userBean.getDealers(), DealersBean.class));
				userBean.setListActOne(JSONObject.parseArray(userBean.getActivityOne(), ActivityOneBean.class));
				userBean.setListActTwo(JSONObject.parseArray(userBean.getActivityTwo(), ActivityTwoBean.class));
				userBean.setListActThree(JSONObject.parseArray(userBean.getActivityThree(), ActivityThreeBean.class));
				userBean.setListActFour(JSONObject.parseArray(userBean.getActivityFour(), ActivityFourBean.class));
				// Only "1" shows the membership entry; any other value, including null, hides it.
				if ("1".equals(userBean.getMemberShipMenuSwitch())) {
					ll_cloud_vip_center.setVisibility(View.VISIBLE);
				} else {
					ll_cloud_vip_center.setVisibility(View.GONE);
				}
				application.setUser(userBean);

				userName = userBean.getUserName();
				email = userBean.getEmail();
				phone = userBean.getPhone();
				imageurl = userBean.getThumbnail();
				bitmapUtils.display(cloud_vip_image, imageurl);
				cloud_vip_name.setText(userName);
				// This runs after the switch check, so for utype "6" the membership entry stays
				// hidden even when the switch is "1".
				if ("6".equals(application.getUtype())) {// utype 为 6 时隐藏部分入口
					ll_cloud_vip_myorder.setVisibility(View.GONE);
					ll_cloud_vip_services.setVisibility(View.GONE);
					ll_cloud_vip_standingbook.setVisibility(View.GONE);
					ll_cloud_vip_account.setVisibility(View.GONE);
					ll_cloud_vip_vipinfo.setVisibility(View.GONE);
					ll_cloud_vip_center.setVisibility(View.GONE);
					ll_cloud_vip_min.setVisibility(View.GONE);
				}
				// Both callbacks dismiss the shared progress dialog, whichever request opened it.
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}

		});

	}

	// 获取对账单
	private void GetBills() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.GetBills));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				GetBillsBean getBillsBean = JSONObject.parseObject(baseBean.getData(), GetBillsBean.class);
				Intent intent_web = new Intent(VIPUI.this, WebUI.class);
				intent_web.putExtra("title", "对账单");
				// replace substitutes every literal "#c#" without regex handling, then opens the
				// statement in the web screen.
				intent_web.putExtra("url", getBillsBean.getBillsUrl().replace("#c#", application.getC()));
				startActivity(intent_web);
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}

		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here pairs with the register call in setControlBasis.
		EventBus.getDefault().unregister(this);
	}

	// 获取我的积分信息
	private void getMyPoints() {
		// The progress dialog stays up until one of the two callbacks dismisses it.
		Utils.getUtils().showProgressDialog(this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.get_integral));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				VipMyPointsBean vipMyPointsBean = JSONObject.parseObject(baseBean.getData(), VipMyPointsBean.class);
				// A non-empty url opens the points page in the web screen; a null or "" url opens
				// the native points screen with the whole bean as an extra, which requires the
				// bean to be Serializable or Parcelable.
				if (vipMyPointsBean.getUrl() != null && !vipMyPointsBean.getUrl().equals("")) {
					Intent intent_web = new Intent(VIPUI.this, WebUI.class);
					intent_web.putExtra("title", "我的积分");
					intent_web.putExtra("url", vipMyPointsBean.getUrl());
					startActivity(intent_web);
				} else {
					Intent intent_point = new Intent(VIPUI.this, VIPMyPointsUI.class);
					intent_point.putExtra("VipMyPointsBean", vipMyPointsBean);
					startActivity(intent_point);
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
