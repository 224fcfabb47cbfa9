/*
 * Lets the user scan the cap QR codes for an order's oil products and submit them. prepareData
 * fills the order number and date from launch extras and calls GetQRCodes, which loads the order's
 * products and the codes already recorded. Scans come back from HomeScanUI through
 * onActivityResult, or at launch through a "result" extra. Either way, ConfirmQRCodes posts them,
 * and the response replaces getQRCodesBean and the code list. The server flag isShowFinishBtn
 * decides whether the submit button appears, and BindingQRCodes submits and routes by the status
 * it gets back.
 */
package com.normemex.cloud.ui.home.maintain;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.GetQRCodesOilAdapter;
import com.normemex.cloud.adapter.QRCodesAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.BindingQRCodesBean;
import com.normemex.cloud.beans.GetQRCodesBean;
import com.normemex.cloud.ui.home.HomeScanUI;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;
import com.normemex.ui.WebUI;
import com.lidroid.mutils.views.MyListView;

/**
 * 说明：产品二维码扫描界面
 */
@ContentView(R.layout.scan_qrcode_ui)
public class ScanQRCodeUI extends BaseUI {

	@ViewInject(R.id.tv_scan_tips)
	private TextView tv_scan_tips;//输入二维码的指导文字
	@ViewInject(R.id.tv_scan_orderid)
	private TextView tv_scan_orderid;//订单
	@ViewInject(R.id.tv_scan_date)
	private TextView tv_scan_date;//下单日期
	@ViewInject(R.id.tv_scan_confirm)
	private TextView tv_scan_confirm;//提交二维码
	@ViewInject(R.id.tv_scan_restart)
	private TextView tv_scan_restart;//重新扫描或者开始扫描
	@ViewInject(R.id.iv_scan_restart)
	private ImageView iv_scan_restart;
	@ViewInject(R.id.ll_scan_start)
	private LinearLayout ll_scan_start;//扫描按钮布局
	@ViewInject(R.id.ll_scan_restart)
	private LinearLayout ll_scan_restart;//重新扫描或开始扫描
	
	
	@ViewInject(R.id.nslv_oil)
	private MyListView nslv_oil;
	@ViewInject(R.id.nslv_qrcode)
	private MyListView nslv_qrcode;
	private GetQRCodesOilAdapter oilAdapter;
	private QRCodesAdapter codeAdapter;
	
	/**
	 * Public static reference to the most recently created screen, assigned in setControlBasis.
	 */
	public static ScanQRCodeUI instance=null;
	/**
	 * Request code for the scanner launch; onActivityResult reacts only to this code.
	 */
	private int INTENT_TYPE=1;
	/**
	 * Result code the scanner must return for a scan to be handled. Its value 1 equals
	 * Activity.RESULT_FIRST_USER, not RESULT_OK (-1).
	 */
	private int HAVE_RESULT=1;
	private int NO_RESULT=0;
	/**
	 * Latest server view of the order. GetQRCodes sets it, each ConfirmQRCodes response overwrites
	 * it, and restartScanOnClick empties its code list.
	 */
	private GetQRCodesBean getQRCodesBean;
	protected BindingQRCodesBean bindQRCodesBean;
	
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		instance = this;
		setTitle("产品二维码扫描");
	}

	@Override
	protected void prepareData() {
		tv_scan_orderid.setText("订单号："+getIntent().getStringExtra("orderId"));
		tv_scan_date.setText(getIntent().getStringExtra("orderDate"));
		oilAdapter = new GetQRCodesOilAdapter(this);
		nslv_oil.setAdapter(oilAdapter);
		codeAdapter = new QRCodesAdapter(this);
		nslv_qrcode.setAdapter(codeAdapter);
		GetQRCodes();

	}

	@OnClick(R.id.ll_scan_start)
	private void startScanOnClick(View v){
		Intent intent_res = new Intent(ScanQRCodeUI.this,
				HomeScanUI.class);
		// scanType 1 is passed to HomeScanUI, and the scan comes back through onActivityResult
		// under request code INTENT_TYPE.
		intent_res.putExtra("scanType", 1);
		startActivityForResult(intent_res, INTENT_TYPE);
	}
	
	@OnClick(R.id.ll_scan_restart)
	private void restartScanOnClick(View v){
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity());
		builder.setTitle("重新扫描");
		builder.setMessage("重新扫描将会清除所有已经扫过的二维码");
		// The positive button is labelled cancel and only closes the dialog. The negative button
		// carries the continue action.
		builder.setPositiveButton("取消",
				new AlertDialog.OnClickListener() {

			@Override
			public void onClick(
					DialogInterface dialog,
					int which) {

			}
		});
		builder.setNegativeButton("继续",
				new AlertDialog.OnClickListener() {

					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						// Continuing empties the code list held here before rescanning. Unlike the
						// first scan, this launch also passes the order and repair ids to the
						// scanner.
						getQRCodesBean.getQRCodes().clear();
						Intent intent_res = new Intent(
								ScanQRCodeUI.this,
								HomeScanUI.class);
						intent_res.putExtra("scanType", 1);
						intent_res.putExtra("orderId", getIntent()
								.getStringExtra("orderId"));
						intent_res.putExtra("repairID", getIntent()
								.getStringExtra("repairID"));
						startActivityForResult(intent_res,
								INTENT_TYPE);
					}
				});
		builder.show();
	}
	
	
	@OnClick(R.id.tv_scan_confirm)
	private void confirmScanOnClick(View v){
		BindingQRCodes();
	}
	
	
	
	
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == INTENT_TYPE) {
			if (resultCode == HAVE_RESULT) {

				// A non-empty scan swaps the start button for the restart layout at once, before
				// the server answers.
				if(!TextUtils.isEmpty(data.getStringExtra("result"))){
					ll_scan_start.setVisibility(View.GONE);
					ll_scan_restart.setVisibility(View.VISIBLE);
				}
				ConfirmQRCodes(data.getStringExtra("result"));
			}
		}
	}	
	
	private void ConfirmQRCodes(String QRCodes){
	
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("orderID", getIntent().getStringExtra("orderId"));
		params.addBodyParameter("QRCodes", QRCodes);
		String url = getResources().getString(R.string.service_host_address).concat(
				getString(R.string.ConfirmQRCodes));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			
			@Override
			public void onSuccess(BaseBean baseBean) {
				// The response replaces the whole bean, so the code list shown is whatever the
				// server returned. The scan text is not appended locally.
				getQRCodesBean = JSONObject.parseObject(baseBean.getData(), GetQRCodesBean.class);
				codeAdapter.setList(getQRCodesBean.getQRCodes());
				ll_scan_start.setVisibility(View.GONE);
				ll_scan_restart.setVisibility(View.VISIBLE);
				
	 			// When isShowFinishBtn is "1", the submit button shows and the restart button gets
	 			// the light style with black text. Any other value, including null, hides submit
	 			// and uses the red style with white text.
	 			if("1".equals(getQRCodesBean.getIsShowFinishBtn())){
					ll_scan_restart.setBackgroundResource(R.drawable.bg_login_check);
					tv_scan_restart.setTextColor(Color.parseColor("#000000"));
					iv_scan_restart.setImageResource(R.drawable.qrcode_scan_restart);
					tv_scan_confirm.setVisibility(View.VISIBLE);
				}else{
					ll_scan_restart.setBackgroundResource(R.drawable.bg_login_red);
					tv_scan_confirm.setVisibility(View.GONE);
					tv_scan_restart.setTextColor(Color.parseColor("#FFFFFF"));
					iv_scan_restart.setImageResource(R.drawable.qrcode_icon);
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
	

	
	//获取订单的油品和已扫描的二维码，若带有扫描结果则随后确认
	private void GetQRCodes(){

		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("orderID", getIntent().getStringExtra("orderId"));
		String url = getResources().getString(R.string.service_host_address).concat(
				getString(R.string.GetQRCodes));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			
			@Override
			public void onSuccess(BaseBean baseBean) {
				// Products and recorded codes fill the two lists. The tip text states the count
				// twice: for example, a count of 3 reads as 3 drums used and 3 codes to scan.
				getQRCodesBean = JSONObject.parseObject(baseBean.getData(), GetQRCodesBean.class);
				oilAdapter.setList(getQRCodesBean.getCommodity());
				codeAdapter.setList(getQRCodesBean.getQRCodes());
				tv_scan_tips.setText("本订单使用了" + getQRCodesBean.getCount()
								+ "桶机油，请扫描相应油品的桶盖二维码"
								+ getQRCodesBean.getCount()
								+ "个。若二维码个数不足或二维码信息不符，订单将被视为无效订单，不能获得积分奖励。跳过扫描将直接被视为无效订单。");
				// Same styling rule as in ConfirmQRCodes, so the layout matches the flag as soon
				// as the order loads.
				if("1".equals(getQRCodesBean.getIsShowFinishBtn())){
					ll_scan_restart.setBackgroundResource(R.drawable.bg_login_check);
					tv_scan_restart.setTextColor(Color.parseColor("#000000"));
					iv_scan_restart.setImageResource(R.drawable.qrcode_scan_restart);
					tv_scan_confirm.setVisibility(View.VISIBLE);
				}else{
					ll_scan_restart.setBackgroundResource(R.drawable.bg_login_red);
					tv_scan_confirm.setVisibility(View.GONE);
					tv_scan_restart.setTextColor(Color.parseColor("#FFFFFF"));
					iv_scan_restart.setImageResource(R.drawable.qrcode_icon);
				}
				// If codes are already on record, the restart layout is shown instead of the start
				// button.
				if(getQRCodesBean.getQRCodes().size()>0){
					ll_scan_start.setVisibility(View.GONE);
					ll_scan_restart.setVisibility(View.VISIBLE);
				}
				Utils.getUtils().dismissDialog();
				// A scan passed in at launch is confirmed only after this load succeeds, so the
				// confirm response replaces the bean loaded here. The progress dialog is dismissed
				// first because ConfirmQRCodes shows its own.
				if(!TextUtils.isEmpty(getIntent().getStringExtra("result"))){
					ll_scan_start.setVisibility(View.GONE);
					ll_scan_restart.setVisibility(View.VISIBLE);
					ConfirmQRCodes(getIntent().getStringExtra("result"));
				}
				
			}
			
			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();	
			}
		});

	}
	
	
	private void BindingQRCodes() {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("orderID",getIntent().getStringExtra("orderId"));
		// Binding sends only the order and repair ids; the codes themselves were posted earlier
		// through ConfirmQRCodes.
		params.addBodyParameter("repairId", getIntent().getStringExtra("repairID"));
		String url = getResources().getString(R.string.service_host_address).concat(
				getString(R.string.BindingQRCodes));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			
			@Override
			public void onSuccess(BaseBean baseBean) {
				bindQRCodesBean = JSONObject.parseObject(baseBean.getData(), BindingQRCodesBean.class);
				// Status "0" shows the server message and stays on this screen. "1" opens
				// repairUrl in WebUI and closes this screen. "2" asks first and opens linkUrl on
				// confirm. Any other status does nothing beyond dismissing the progress dialog.
				if("0".equals(bindQRCodesBean.getStatus())){
					makeText(bindQRCodesBean.getShowMsg());
				}else if("1".equals(bindQRCodesBean.getStatus())){
					Intent intent = new Intent(ScanQRCodeUI.this, WebUI.class);
					intent.putExtra("url", bindQRCodesBean.getRepairUrl());
					startActivity(intent);
					finish();
				}else if ("2".equals(bindQRCodesBean.getStatus())){
					final AlertDialog.Builder builder = new AlertDialog.Builder(ScanQRCodeUI.this);
					
					// The dialog is not cancelable, so back and outside taps cannot dismiss it;
					// choosing cancel leaves the user on this screen.
					builder.setCancelable(false);
					builder.setTitle("提示");
					builder.setMessage(bindQRCodesBean.getShowMsg());
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(ScanQRCodeUI.this, WebUI.class);
							intent.putExtra("url", bindQRCodesBean.getLinkUrl());
							startActivity(intent);
							finish();
						}
					});
					builder.show();
				}
				
				// Runs after every branch, so the progress dialog closes even when a status dialog
				// or WebUI has just been opened.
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
