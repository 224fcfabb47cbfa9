/*
 * Lets the user enter a customer's name, phone number and licence plate, check them, and send them
 * to the server along with the codeId and isPointsType extras it was started with. The plate is a
 * prefix picked from carArray in a dialog plus typed text, or it is filled in from a camera scan
 * returned through onActivityResult. getPlate joins the two parts and stringFilter checks the
 * result. When the server accepts the data, the inputs are locked and the report panel is shown.
 * The finish button then opens the report page from the stored response bean in WebUI.
 */
package com.normemex.cloud.ui.home.happycurrency;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.FillInCustomerInfoBean;
import com.normemex.cloud.ui.home.MemoryCameraActivity;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;
import com.normemex.ui.WebUI;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

@ContentView(R.layout.fill_customer_information)
public class FillCustomerInformationUI extends BaseUI {

	@ViewInject(R.id.et_fill_cusname)
	private EditText et_fill_cusname;

	@ViewInject(R.id.et_fill_phone)
	private EditText et_fill_phone;

	@ViewInject(R.id.et_fill_plate_num)
	private EditText et_fill_plate_num;

	@ViewInject(R.id.cb_fill_pro)
	private CheckBox cb_fill_pro;

	@ViewInject(R.id.ll_report_information_input)
	private LinearLayout ll_report_information_input;

	@ViewInject(R.id.tv_report_information_input_obtain)
	private TextView tv_report_information_input_obtain;

	@ViewInject(R.id.tv_customer_information_input_preservation)
	private TextView tv_customer_information_input_preservation;

	@ViewInject(R.id.btn_fill_result_to_finish)
	private Button btn_fill_result_to_finish;

	/**
	 * Stays null until a save request gets a response. finishOnClick reads its report URL, so it
	 * expects a save to have been answered first.
	 */
	private FillInCustomerInfoBean bean;

	/**
	 * Items for the prefix dialog, in display order. The last entry is the "other" choice:
	 * getPlate then drops the prefix, and onActivityResult selects it when a scanned plate's first
	 * character is not accepted.
	 */
	private String[] carArray = new String[] { "京", "津", "冀", "晋", "蒙", "辽",
			"吉", "黑", "沪", "苏", "浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤",
			"桂", "琼", "渝", "川", "贵", "云", "藏", "陕", "甘", "青", "宁", "新", "其它" };

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("填写客户信息");
		setMenuVisibility();
	}

	@Override
	protected void prepareData() {
	}

	@OnClick(R.id.cb_fill_pro)
	private void proOnClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(carArray, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// setItems was given this same array, so the clicked index maps straight back to
				// the chosen prefix text.
				cb_fill_pro.setText(carArray[arg1]);
			}
		});
		builder.show();

	}

	@OnClick(R.id.iv_scan_right)
	private void scanOnClick(View v) {
		Intent scanIntent = new Intent(this, MemoryCameraActivity.class);
		scanIntent.putExtra("camera", true);
		scanIntent.putExtra("from", "fillcustomerinfo");
		scanIntent.putExtra("code", "0");
		// Request code 1 is not read back. onActivityResult switches only on resultCode and
		// handles 10, reading the plate from the "number" extra.
		startActivityForResult(scanIntent, 1);
	}

	@OnClick(R.id.btn_fill_result_to_finish)
	private void finishOnClick(View v) {
		Intent intent = new Intent(this,  WebUI.class);
		intent.putExtra("title", "检测报告");
		// The "#c#" placeholder in the server-supplied URL is replaced with the same application
		// value that is sent as the "c" parameter.
		intent.putExtra("url", bean.getReportH5url().replace("#c#", application.getC()));
		startActivity(intent);
		// Closing the form means Back from the report page does not return to fields that are
		// already locked.
		finish();
	}

	@OnClick(R.id.btn_fill_preservation)
	private void preservationOnClick(View v) {
		FillInCustomerInfo();
	}

	/**
	  * 是否为车牌的省份简称
	  */
	public boolean FirstFilter(String str) throws PatternSyntaxException {
	        // The character class matches one character, and matches() needs the whole input to
	        // match, so callers pass exactly one character.
	        String regEx = "[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使]";
	        Pattern pattern = Pattern.compile(regEx);
	        Matcher matcher = pattern.matcher(str);
	        return matcher.matches();
	 }
	
	public boolean stringFilter(String str) throws PatternSyntaxException {
		
			// The pattern comes from the user object and is compiled on every call, so a bad
			// server pattern throws PatternSyntaxException here. The whole plate string must
			// match.
			Pattern p = Pattern.compile(application.getUser_2().getPlateRegular());
			Matcher m = p.matcher(str);
	        return m.matches();
	 }
	
	public String getPlate(){
		
		// For example, the "other" prefix with text "AB123" gives "AB123", while a province prefix
		// X with "A12345" gives "XA12345".
		if (cb_fill_pro.getText().toString().trim().equals("其它"))
			return et_fill_plate_num.getText().toString().trim();
		
		return cb_fill_pro.getText().toString().trim() + et_fill_plate_num.getText().toString().trim();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {

		case 10:
			String plate = data.getStringExtra("number");
			// The plate needs at least one character. For "XA12345", where X is accepted, the
			// prefix becomes X and the text becomes "A12345". Otherwise the whole plate goes into
			// the text field with the "other" prefix, so getPlate rebuilds the same string.
			if (FirstFilter(plate.substring(0, 1)))
			{
			    cb_fill_pro.setText(plate.substring(0, 1));
		        et_fill_plate_num.setText(plate.substring(1,plate.length()));
			}else
			{
				cb_fill_pro.setText("其它");
				et_fill_plate_num.setText(plate);
			}
			break;
		}
	}

	private void FillInCustomerInfo() {
		// Checks run in order and the first one that fails shows its message and stops. The phone
		// is only checked for being non-empty, and only the plate is checked against a pattern.
		if (!Utils.getUtils().isNetworkConnected())
			makeText("请检查网络连接是否正常");
		else if (TextUtils.isEmpty(et_fill_cusname.getText().toString()))
			makeText("请填写客户姓名");
		else if (TextUtils.isEmpty(et_fill_phone.getText().toString()))
			makeText("请填写客户手机号");
		else if (!stringFilter(getPlate()))
			makeText("请填写正确的车牌号");
		
		else {
			Utils.getUtils().showProgressDialog(getActivity(), null);
			RequestParams params = new RequestParams();
			params.addBodyParameter("c", application.getC());
			params.addBodyParameter("customerName", et_fill_cusname.getText().toString());
			params.addBodyParameter("mobile", et_fill_phone.getText().toString());
			params.addBodyParameter("plateNumber", getPlate());
			// These two extras come from ScanHappyCurrencyResultUI, which sets them from its QR
			// code response.
			params.addBodyParameter("codeId", getIntent().getStringExtra("codeId"));
			
			
			params.addBodyParameter("isPointsType", getIntent().getStringExtra("isPointsType"));
			
			String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.FillInCustomerInfo));
			NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
				@Override
				public void onSuccess(BaseBean baseBean) {
					bean = JSONObject.parseObject(baseBean.getData(), FillInCustomerInfoBean.class);
					// Only "1" counts as success. Any other value shows the server's failure
					// message, and the form stays editable so the user can retry.
					if("1".equals(bean.getIsSuccessFul())){
						
						et_fill_cusname.setEnabled(false);
						et_fill_phone.setEnabled(false);
						// The prefix is a CheckBox that opens a dialog when clicked, so it is
						// blocked with setClickable rather than setEnabled.
						cb_fill_pro.setClickable(false);
						et_fill_plate_num.setEnabled(false);

						ll_report_information_input.setVisibility(View.VISIBLE);
						tv_customer_information_input_preservation.setVisibility(View.GONE);
						tv_report_information_input_obtain.setText(bean.getAddReportPoints());
			
					}else{
						AlertDialog.Builder builder = new AlertDialog.Builder(FillCustomerInformationUI.this);
						builder.setCancelable(false);
						builder.setTitle("提示");
						builder.setMessage(bean.getFailureMsg());
						
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						builder.show();
					}
					// The progress dialog is dismissed after either branch, since both paths
					// finish the request.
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
}
