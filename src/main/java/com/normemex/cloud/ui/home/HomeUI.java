/*
 * Drives the home screen. On setup it starts location updates, requests the banner list and the
 * home message, and hides the parts entry for user type "6". A successful banner response builds
 * the carousel and then requests user info; that result is stored on the application object and
 * decides which entries and badges are visible. Click handlers either open another screen or call
 * GetBills, which fetches page URLs and opens the one matching a name in WebUI. Some handlers
 * first check plant type, user type or the membership switch and show a "not open" toast instead.
 * The banner list field is shared between the banner callback and onItemClick.
 */
package com.normemex.cloud.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.banner.BannerUtils;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.ActivityFourBean;
import com.normemex.cloud.beans.ActivityOneBean;
import com.normemex.cloud.beans.ActivityThreeBean;
import com.normemex.cloud.beans.ActivityTwoBean;
import com.normemex.cloud.beans.BannerBean;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.DealersBean;
import com.normemex.cloud.beans.GetBillsBean;
import com.normemex.cloud.beans.GetHomeMsgBean;
import com.normemex.cloud.beans.UserBean;
import com.normemex.cloud.pop.MsgPopup;
import com.normemex.cloud.ui.home.component.ComponentCenterUI;
import com.normemex.cloud.ui.home.customer.CustomerQueryUI;
import com.normemex.cloud.ui.home.customer.CustomerUI;
import com.normemex.cloud.ui.home.happycurrency.ScanHappyCurrencyUI;
import com.normemex.cloud.ui.home.mail.PointsMallUI;
import com.normemex.cloud.ui.home.maintain.MaintainUI;
import com.normemex.cloud.ui.home.maintenancereminder.MaintenanceReminderUI;
import com.normemex.cloud.ui.home.message.MessageUI;
import com.normemex.cloud.ui.home.oil.CarTypeSelectedUI;
import com.normemex.cloud.ui.home.passport.sdk.utils.SharedPreferencesHelper;
import com.normemex.cloud.ui.home.passportreader.sdk.CameraActivity;
import com.normemex.cloud.ui.home.performance.CustomerAnalysisCombinedUI;
import com.normemex.cloud.ui.home.performance.PerformanceTabUI;
import com.normemex.cloud.ui.home.produce.ProduceCenterDetialUI;
import com.normemex.cloud.ui.home.produce.ProduceCenterUI;
import com.normemex.cloud.ui.home.rescue.CloudRescueUI;
import com.normemex.cloud.ui.news.NewsUI;
import com.normemex.cloud.ui.vip.VIPInfoUI;
import com.normemex.cloud.ui.vip.serviceorder.OrderTabUI;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;
import com.normemex.ui.WebUI;
import com.normemex.utils.LocationUtils;
import com.normemex.utils.SharePreferencesUtils;
import com.normemex.views.widget.InsideViewPager;

import java.util.List;

/**
 * 主页
 * 
 */
@ContentView(R.layout.cloud_home)
public class HomeUI extends BaseUI implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.ll_parts)
	private LinearLayout ll_parts;

	@ViewInject(R.id.iv_message)
	private ImageView iv_message;
	/**
	 * banner轮播
	 */
	@ViewInject(R.id.vp_cloud_home)
	private InsideViewPager vp_cloud_home;
	/**
	 * banner指示器
	 */
	@ViewInject(R.id.rg_cloud_home_dian)
	private RadioGroup rg_cloud_home_dian;
	/**
	 * banner标题
	 */
	@ViewInject(R.id.tv_cloud_home_vp_title)
	private TextView tv_cloud_home_vp_title;

	@ViewInject(R.id.rl_top_title)
	private RelativeLayout rl_top_title;

	@ViewInject(R.id.home_iv_news_count)
	private  TextView home_iv_news_count;

	@ViewInject(R.id.ll_comment_count)
	private  LinearLayout ll_comment_count;


	@ViewInject(R.id.ll_new)
	private  LinearLayout ll_new;
	@ViewInject(R.id.ll_health_files)
	private  LinearLayout ll_health_files;

	@ViewInject(R.id.ll_cloud_add_doorExhibition)
	private  LinearLayout ll_cloud_add_doorExhibition;

	@ViewInject(R.id.tv_customer_vip)
	private  TextView tv_customer_vip;


	/**
	 * Filled by the banner response and read by onItemClick, where the carousel position is used
	 * as the index into this list.
	 */
	private List<BannerBean> list;

	/**
	 * Stays null until a home-message response carries a non-empty object; msgAlertOnClick uses
	 * null to decide whether to request the message again.
	 */
	private MsgPopup msgPopup;

	@Override
	protected void back() {
		exit();
	}

	@Override
	protected void setControlBasis() {
		// Location updates start during setup because type-7 banners read latitude and longitude
		// from LocationUtils when building their URL.
		LocationUtils.getLocationUtils(getActivity()).start();
	}

	@Override
	protected void prepareData() {
		application.resultCode = 1;
		// getBanner shows the progress dialog, and getUserInfo is only chained from its success
		// callback, so user info is not requested when the banner call fails.
		getBanner();

		// Sent without waiting for the banner request; each callback of both requests dismisses
		// the progress dialog through Utils.
		GetHomeMsg();
		
		// Hides the parts entry right away for user type 6; getUserInfo sets this visibility again
		// in both directions once it returns.
		if("6".equals(application.getUtype())){
			ll_parts.setVisibility(View.GONE);
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@OnClick(R.id.iv_message)
	private void messageOnClick(View v){
		// The unread badge is hidden locally before opening the message list; it is only shown
		// again the next time getUserInfo runs and finds a non-zero count.
		home_iv_news_count.setVisibility(View.GONE);
		Intent intent = new Intent(HomeUI.this, MessageUI.class);
		startActivity(intent);
	}
	@OnClick(R.id.rl_msg_alert)
	private void msgAlertOnClick(View v){
		// A popup built from an earlier response is shown anchored to the top title bar. Otherwise
		// the message is fetched again, and the popup then opens by itself only if the response
		// has isShowMsg "1".
		if (msgPopup!=null){
			msgPopup.showPopupWindow(rl_top_title);
		}else {
			GetHomeMsg();
		}
	}
	/**
	 * 扫描（顶部）
	 * @param v
	 */
	@OnClick(R.id.iv_cloud_home_scan)
	private void scanTopOnClick(View v){
		Intent intent = new Intent(HomeUI.this, HomeScanUI.class);
		startActivity(intent);
	}

	/**
	 * 扫描
	 * @param v
	 */
	@OnClick(R.id.ll_cloud_home_scan)
	private void scanOnClick(View v){
		Intent video_intent =new Intent();
		video_intent.setClass(getApplicationContext(), MemoryCameraActivity.class);

		video_intent.putExtra("camera", true);
		video_intent.putExtra("code", "other");
		startActivity(video_intent);
	}

	/**
	 * 客户VIP
	 * @param v
	 */
	@OnClick(R.id.ll_customer_vip)
	private void customerVIPOnClick(View v){
		// Only the exact value "0" blocks the feature; "1", any other value or null opens the
		// customer query screen.
		if ("0".equals(application.getUser_2().getMemberShipSwitch())) {//0关闭，1开启
			makeText("该功能暂未开放");
		}else{
			Intent intent = new Intent(HomeUI.this, CustomerQueryUI.class);
			startActivity(intent);
		}
	}

	/**
	 * vin扫描
	 * @param v
	 */
	@OnClick(R.id.ll_cloud_home_scanning_vin)
	private void scanvinOnClick(View v){
		if ("2".equals(application.getUser_2().getPlantType())) {// 1 为集团客户（默认）；2 为联盟客 户
			makeText("该功能暂未开放");
		} else {
			Intent intent = new Intent(HomeUI.this, CameraActivity.class);
			// nMainId is read from shared preferences, falling back to 6 when nothing is stored
			// under that key.
			intent.putExtra("nMainId",SharedPreferencesHelper.getInt(getApplicationContext(), "nMainId", 6));
			intent.putExtra("devcode", "YOUR_DEVCODE");
			// The fast-order switch from the user data is passed through unchanged for the camera
			// screen to read.
			intent.putExtra("fastOrderSwitch", application.getUser_2().getFastOrderSwitch());//1开启 0关闭
			startActivity(intent);
		}
	}

	/**
	 * 完善信息
	 * @param v
	 */
	@OnClick(R.id.ll_cloud_add_doorExhibition)
	private void doorExhibitionOnClick(View v){
		Intent intent = new Intent(HomeUI.this, VIPInfoUI.class);
		startActivity(intent);
	}

	/**
	 * 订单管理
	 * @param v
	 */
	@OnClick(R.id.ll_cloud_home_order_manage)
	private void orderOnClick(View v){
		Intent intent = new Intent(HomeUI.this, OrderTabUI.class);
		startActivity(intent);
	}

	/**
	 * 客户管理
	 * @param v
	 */
	@OnClick(R.id.ll_clients)
	private void clientsOnClick(View v){
		Intent intent = new Intent(HomeUI.this, CustomerUI.class);
		startActivity(intent);
	}

	/**
	 * 运营分析
	 * @param v
	 */
	@OnClick(R.id.ll_run_analysis)
	private void runAnalysisOnClick(View v){
		// User type "6" blocks run analysis here, and also customer analysis and the technician
		// entry below.
		if("6".equals(application.getUtype())){
			makeText("该功能暂未开放！");
		} else {
			Intent scanintent = new Intent(HomeUI.this, PerformanceTabUI.class);
			startActivity(scanintent);
		}
	}

	
	/**
	 * 客户分析
	 * @param v
	 */
	@OnClick(R.id.ll_customer_analysis)
	private void customerAnalysisOnClick(View v){
		if("6".equals(application.getUtype())){
			makeText("该功能暂未开放！");
		} else {
			Intent scanintent = new Intent(HomeUI.this, CustomerAnalysisCombinedUI.class);
			startActivity(scanintent);
		}
	}
	/**
	 * 技师
	 * @param v
	 */
	@OnClick(R.id.ll_technician)
	private void technicianOnClick(View v){
		if("6".equals(application.getUtype())){
			makeText("该功能暂未开放！");
		} else {
			// The technician entry has no screen of its own; it opens the staff-management web
			// page whose URL GetBills fetches.
			GetBills("staffmanager");
		}
	}	

	/**
	 * 商城
	 * @param v
	 */
	@OnClick(R.id.ll_product)
	private void productOnClick(View v){
		Intent scanintent = new Intent(HomeUI.this, ProduceCenterUI.class);
		startActivity(scanintent);
	}

	/**
	 * 推荐油品
	 * @param v
	 */
	@OnClick(R.id.ll_recommend)
	private void recommendOnClick(View v){
		Intent intent = new Intent(HomeUI.this, CarTypeSelectedUI.class);
		intent.putExtra("carOroil", "oil");
		startActivity(intent);
	}

	/**
	 * 配件中心
	 * @param v
	 */
	@OnClick(R.id.ll_parts)
	private void partsOnClick(View v){

		// Plant type "2" blocks the parts center, as it does for VIN scanning, the QR code and
		// membership rights.
		if (("2").equals(application.getUser_2().getPlantType())) {// 1 为集团客户（默认）；2 为联盟客 户
			makeText("该功能暂未开放");

		} else {
			Intent intent = new Intent(HomeUI.this, ComponentCenterUI.class);
			intent.putExtra("entrance", "parts");
			startActivity(intent);
		}

	}

	/**
	 * 小程序码
	 * @param v
	 */
	@OnClick(R.id.ll_qr_code)
	private void qrCodeOnClick(View v){
		if ("2".equals(application.getUser_2().getPlantType())) {// 1 为集团客户（默认）；2 为联盟客 户
			makeText("该功能暂未开放");
		} else {
			GetBills("qrcode");
		}
	}
	/**
	 * 变速箱油查询
	 * @param v
	 */
	@OnClick(R.id.ll_transmission)
	private void transmissionOnClick(View v){
		GetBills("gearBoxOil");
	}
	
	/**
	 * 客户评价统计
	 * @param v
	 */
	@OnClick(R.id.ll_comment_count)
	private void commentCountOnClick(View v){
		GetBills("commentCount");

	}
	/**
	 * 会员权益
	 * @param v
	 */
	@OnClick(R.id.ll_mermber_ship)
	private void memberShipOnClick(View v){
		if ("2".equals(application.getUser_2().getPlantType())) {// 1 为集团客户（默认）；2 为联盟客 户
			makeText("该功能暂未开放");
		} else {
			GetBills("memberShip");
		}
	
	}
	/**
	 * 救援
	 * @param v
	 */
	@OnClick(R.id.ll_rescue)
	private void rescueOnClick(View v){
		// Defaults to true when the key was never stored. This screen only reads the flag and
		// passes it on; it never writes it.
		boolean isFirst = SharePreferencesUtils.getBoolean(HomeUI.this, "isFirst", true);
		Intent intent = new Intent(HomeUI.this, CloudRescueUI.class);
		intent.putExtra("entrance", "parts");
		intent.putExtra("isFirst", isFirst);
		startActivity(intent);
	}
	
	/**
	 * 积分
	 * @param v
	 */
	@OnClick(R.id.ll_integral)
	private void integralOnClick(View v){
		Intent intent = new Intent(HomeUI.this, PointsMallUI.class);
		startActivity(intent);
	}
	
	/**
	 * 新闻
	 * @param v
	 */
	@OnClick(R.id.ll_new)
	private void newsOnClick(View v){
		Intent intent = new Intent(HomeUI.this, NewsUI.class);
		// 用于判断是从哪个界面跳转过来的，从首页跳转时传递值为true
		intent.putExtra("tag", true);
		startActivity(intent);
	}
	/**
	 * 保养提醒
	 * @param v
	 */
	@OnClick(R.id.ll_reminder)
	private void reminderOnClick(View v){
		Intent intent = new Intent(HomeUI.this, MaintenanceReminderUI.class);
		// 用于判断是从哪个界面跳转过来的，从首页跳转时传递值为true
		intent.putExtra("tag", true);
		startActivity(intent);
	}
	
	/**
	 * 健康档案
	 * @param v
	 */
	@OnClick(R.id.ll_health_files)
	private void healthFilesOnClick(View v){
		Intent intent = new Intent(HomeUI.this,WebUI.class );
		intent.putExtra("title", "健康档案");
		// The eRecord URL template from the user data has every literal "#c#" replaced by the
		// application's c value before it is handed to WebUI.
		intent.putExtra("url", application.getUser_2().getERecordUrl().replace("#c#", application.getC()));
		startActivity(intent);
	}

	/**
	 * 扫描快乐币
	 * @param v
	 */
	@OnClick(R.id.ll_scanning_happy_currency)
	private void scanningHappyCurrencyOnClick(View v){
		Intent intent = new Intent(HomeUI.this, ScanHappyCurrencyUI.class);
		startActivity(intent);
	}

	/**
	 * 获取各功能页面地址，并按名称打开对应网页
	 * @param name 功能名称
	 */
	private void GetBills(final String  name){

		// No progress dialog is shown here, but both callbacks still call dismissDialog. The c
		// value is the only body parameter.
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.GetBills));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				// The response data is parsed into a bean holding one URL template per web
				// feature. The name captured from the caller picks which template is used.
				GetBillsBean bean = JSONObject.parseObject(baseBean.getData(),GetBillsBean.class);
				Intent intent = new Intent(HomeUI.this,WebUI.class );
				
				// All five callers in this class pass one of the names in this chain. Each branch
				// sets a title and replaces "#c#" in the chosen URL with application.getC(). For
				// example, a template "…?c=#c#" becomes "…?c=" followed by the c value.
				if ("qrcode".equals(name)) {
					intent.putExtra("title", "小程序码");
					intent.putExtra("url", bean.getMinAppQrUrl().replace("#c#", application.getC()));
				}else if ("staffmanager".equals(name)) {
					intent.putExtra("title", "员工管理");
					intent.putExtra("url", bean.getStaffManagesUrl().replace("#c#", application.getC()));
				} else if ("gearBoxOil".equals(name)) {
					intent.putExtra("title", "变速箱油查询");
					intent.putExtra("url", bean.getGearBoxOilUrl().replace("#c#", application.getC()));
				}else if ("commentCount".equals(name)) {
					intent.putExtra("title", "客户评价统计");
					intent.putExtra("url", bean.getPlantEvaluationStatistics().replace("#c#", application.getC()));
				}else if ("memberShip".equals(name)) {
					intent.putExtra("title", "会员权益");
					intent.putExtra("url", bean.getMemberShipUrl().replace("#c#", application.getC()));
				}

				
				
				// The intent is started even if no branch matched, in which case WebUI receives
				// neither a title nor a url extra.
				startActivity(intent);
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
	 * 保养
	 * @param v
	 */
	@OnClick(R.id.ll_keep)
	private void keepOnClick(View v){
		Intent intent = new Intent(HomeUI.this, MaintainUI.class);
		startActivity(intent);
	}

	/**
	 * banner轮播
	 */
	private void getBanner() {
		// The dialog shown here may be closed by whichever callback finishes first, this request's
		// or the home-message request's.
		Utils.getUtils().showProgressDialog(HomeUI.this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		// Asks the server for banner images sized 640 by 260.
		params.addBodyParameter("width", "640");
		params.addBodyParameter("height", "260");
		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.get_banner));
		NetUtils.getNetUtils().send(url, params, new  NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				// Replaces the shared list, so onItemClick always indexes the most recently loaded
				// banners.
				list = JSONObject.parseArray(baseBean.getData(),BannerBean.class);
				BannerUtils<BannerBean> bannerUtils = new BannerUtils<BannerBean>();
				// The carousel helper is configured with view pager, indicator group, title view,
				// data and drawables before info() and start() are called. The
				// setOnItemClickListener call routes taps to onItemClick on this screen.
				bannerUtils.setDianSize(15);
				bannerUtils.setActivity(HomeUI.this);
				bannerUtils.setViewPager(vp_cloud_home);
				bannerUtils.setRadioGroup(rg_cloud_home_dian);
				bannerUtils.setTextView(tv_cloud_home_vp_title);
				bannerUtils.setList(list);
				bannerUtils.setDrawable(R.drawable.dian);
				bannerUtils.setDefaultImg(R.drawable.banner);
				bannerUtils.setOnItemClickListener(HomeUI.this);
				bannerUtils.info();
				bannerUtils.start();
				// The user-info request starts only here, after the banner data has arrived and
				// the carousel is running.
				getUserInfo();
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
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The position comes from the banner helper and indexes list, which must already be filled
		// by getBanner.
		BannerBean bean = list.get(position);
		// Type "1" treats contentID as a product ID for the detail screen. Types "2", "3" and "5"
		// do nothing on tap.
		if ("1".equals(bean.getType())) { //获取产品ID，跳转至产品详细页面
			Intent intent = new Intent(HomeUI.this, ProduceCenterDetialUI.class);
			intent.putExtra("commodityID", bean.getContentID());
			startActivity(intent);
		} else if("2".equals(bean.getType()) //2 售后疑症处理，使用固定"
				|| "3".equals(bean.getType())  //3 喜上眉梢加速器，使用固定"),
				){

		}else if("4".equals(bean.getType())){//用户触发链接后使用WEB控件显示指定内容
			// Types 4 and 6 pass contentID to WebUI under the "data" extra rather than "url".
			Intent intent = new Intent(HomeUI.this,WebUI.class );
			intent.putExtra("title", bean.getBannerBeanTitle());
			intent.putExtra("data", bean.getContentID());
			startActivity(intent);
		}else if("5".equals(bean.getType())){//APP内部通过ID识别，暂不处理
			
		}else if("6".equals(bean.getType())){//获取新闻公告内容，使用WEB控件显示
			Intent intent = new Intent(HomeUI.this,WebUI.class );
			intent.putExtra("title", bean.getBannerBeanTitle());
			intent.putExtra("data", bean.getContentID());
			startActivity(intent);
		}else if("7".equals(bean.getType())){
			Intent intent = new Intent(HomeUI.this,WebUI.class );
			intent.putExtra("title", bean.getBannerBeanTitle());
			// Type 7 treats contentID as a URL template. replaceAll takes regex patterns, but
			// these placeholders contain no special characters, so they match literally. For
			// example, with latitude 31.2 "#lat#" becomes "31.2", because the double is turned
			// into a string by concatenation.
			String url=bean.getContentID().replaceAll("#c#", application.getC());

			url=url.replaceAll("#lat#", ""+LocationUtils.getLatitude());
			url=url.replaceAll("#lng#", ""+LocationUtils.getLongitude());
			intent.putExtra("url",url);
			startActivity(intent);
		}
	}


	private  void  GetHomeMsg(){
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.GetHomeMsg));
		NetUtils.getNetUtils().send(url, params, new  NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {

				// The data is parsed before the emptiness check, so the bean exists even when the
				// server sends "{}".
				GetHomeMsgBean getHomeMsgBean =JSONObject.parseObject(baseBean.getData(),GetHomeMsgBean.class);


				Log.e("msg","msg"+baseBean.getData());
				// An empty object after trimming means there is no message. The icon is hidden and
				// no popup is built, so msgPopup keeps whatever value it had before.
				if ("{}".equals(baseBean.getData().toString().trim())){
					iv_message.setVisibility(View.GONE);
				}else {
					iv_message.setVisibility(View.VISIBLE);
					 msgPopup =  new MsgPopup(getActivity(), getHomeMsgBean.getLinkUrl(), getHomeMsgBean.getLinkTitle(),getHomeMsgBean.getImageBig());
					// The popup opens on its own only for isShowMsg "1". Otherwise it waits for a
					// tap on the message alert area.
					if ("1".equals(getHomeMsgBean.getIsShowMsg())){
								msgPopup.showPopupWindow(rl_top_title);
					}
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
	private void getUserInfo() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.get_user_info));
		NetUtils.getNetUtils().send(url, params, new  NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {

				// Dealers and the four activity fields arrive as JSON strings inside the user
				// data. They are parsed into typed lists on the bean before it is stored on the
				// application.
				UserBean userBean = JSONObject.parseObject(baseBean.getData(),UserBean.class);
				Log.e("getUserInfo","==="+JSON.toJSONString(userBean));

				userBean.setListDealers(JSONObject.parseArray(userBean.getDealers(), DealersBean.class));
				userBean.setListActOne(JSONObject.parseArray(userBean.getActivityOne(), ActivityOneBean.class));
				userBean.setListActTwo(JSONObject.parseArray(userBean.getActivityTwo(), ActivityTwoBean.class));
				userBean.setListActThree(JSONObject.parseArray(userBean.getActivityThree(), ActivityThreeBean.class));
				userBean.setListActFour(JSONObject.parseArray(userBean.getActivityFour(), ActivityFourBean.class));
				application.setUser(userBean);

				// A count of "0", null or empty hides the badge. Any other text, for example "3",
				// is shown as is.
				if ("0".equals(userBean.getMessageCount())|| TextUtils.isEmpty(userBean.getMessageCount())){
					home_iv_news_count.setVisibility(View.GONE);
				}else {
					home_iv_news_count.setVisibility(View.VISIBLE);
					home_iv_news_count.setText(userBean.getMessageCount());
				}

				// These flags only make entries visible; nothing here hides them again when the
				// flag is not "1".
				if ("1".equals(application.getUser_2().getIsShowEvaluationSta())){
					ll_comment_count.setVisibility(View.VISIBLE);
				}

				if ("1".equals(application.getUser_2().getIsUploadERecord())){
					ll_new.setVisibility(View.VISIBLE);
					ll_health_files.setVisibility(View.VISIBLE);
				}

				// Unlike the flags above, the complete-info entry is both shown for "1" and hidden
				// for any other value.
				ll_cloud_add_doorExhibition.setVisibility("1".equals(userBean.getIsShowAlertCompleteInfo())?View.VISIBLE:View.GONE);
				
				if("6".equals(application.getUtype())){
					ll_parts.setVisibility(View.GONE);
				}else{
					ll_parts.setVisibility(View.VISIBLE);
				}


				// The VIP label is hidden for plant type "2" and shown for any other plant type.
				tv_customer_vip.setVisibility("2".equals(application.getUser_2().getPlantType())?View.GONE:View.VISIBLE);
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
