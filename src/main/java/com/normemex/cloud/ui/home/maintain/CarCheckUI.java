/*
 * Runs the vehicle-confirmation screen for the repair order named by the "repairID" intent extra.
 * prepareData loads that order through getCarConfirm, which fills the form and keeps the parsed
 * result in carConfirmBean. The confirm button runs CarConfirmNoImageV2, which checks the form
 * against that bean, posts it, and opens the next screen chosen by the server's jump code. The
 * plate scanner and the customer-source and handler pickers return through onActivityResult, keyed
 * by result codes 10, 9 and 8. The isServiceOrder flag ("1" for online) decides which amount
 * layout is shown and which amount fields are sent.
 */
package com.normemex.cloud.ui.home.maintain;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.seletime.OnDateCallback;
import com.lidroid.mutils.seletime.PopTime;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.views.MyGridView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.RepairPrpjectAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CarConfirmNoImageV2Bean;
import com.normemex.cloud.beans.CarConfirmV3Bean;
import com.normemex.cloud.beans.GetCustomerSourceBean;
import com.normemex.cloud.beans.GetPlantPersonsBean;
import com.normemex.cloud.ui.home.HomeScanUI;
import com.normemex.cloud.ui.home.MemoryCameraActivity;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;
import com.normemex.ui.WebUI;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 车辆确认界面
 * 
 */
@ContentView(R.layout.car_check)
public class CarCheckUI extends BaseUI {

	@ViewInject(R.id.tv_car_check_type)
	private TextView tv_car_check_type;// 车型
	@ViewInject(R.id.tv_car_check_pro)
	private TextView tv_car_check_pro;
	@ViewInject(R.id.et_car_check_num)
	private EditText et_car_check_num;
	@ViewInject(R.id.et_car_check_kmnum)
	private EditText et_car_check_kmnum;
	@ViewInject(R.id.et_car_check_cusname)
	private EditText et_car_check_cusname;
	@ViewInject(R.id.rb_man)
	private RadioButton rb_man;// 性别男
	@ViewInject(R.id.rb_woman)
	private RadioButton rb_woman;// 性别女
	@ViewInject(R.id.gv_item)
	private MyGridView gv_item;
	/**
	 * Backs gv_item. It receives carConfirmBean's project list, and the submit builds its project
	 * IDs from each item's isChecked flag in that same list.
	 */
	private RepairPrpjectAdapter repairPrpjectAdapter;
	@ViewInject(R.id.tv_car_last_kmnum)
	private TextView tv_car_last_kmnum;// 上次行驶里程
	@ViewInject(R.id.tv_car_technician)
	private TextView tv_car_technician;// 车辆经办人
	@ViewInject(R.id.tv_car_customer_from)
	private TextView tv_car_customer_from;// 客户来源

	@ViewInject(R.id.rb_yes)
	private RadioButton rb_yes;// 接受客户发送的消息

	/**
	 * Items for the province picker in proOnClick. The last entry "其它" means the plate has no
	 * province prefix, and getPlate then sends the number field alone.
	 */
	private String[] carArray = { "京", "津", "冀", "晋", "蒙", "辽", "吉", "黑",
			"沪", "苏", "浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "桂",
			"琼", "渝", "川", "贵", "云", "藏", "陕", "甘", "青", "宁", "新", "其它" };
	@ViewInject(R.id.rb_no)
	private RadioButton rb_no;// 不接受客户发送的消息
	@ViewInject(R.id.tv_car_register_date)
	private TextView tv_car_register_date;// 注册时间

	@ViewInject(R.id.tv_car_check_amount_online)
	private TextView tv_car_check_amount_online;// 线上工时金额
	@ViewInject(R.id.et_car_check_amount_total)
	private TextView et_car_check_amount_total;// 总金额
	@ViewInject(R.id.et_car_check_amount_offline)
	private EditText et_car_check_amount_offline;// 线下工时金额
	@ViewInject(R.id.ll_car_check_amount_offline)
	private LinearLayout ll_car_check_amount_offline;// 线下工时金额布局
	@ViewInject(R.id.ll_car_check_amount_online)
	private LinearLayout ll_car_check_amount_online;// 线上工时金额布局
	@ViewInject(R.id.et_car_check_amount_other)
	private EditText et_car_check_amount_other;// 其他金额

	@ViewInject(R.id.et_car_recommender)
	private EditText et_car_recommender;// 推荐人姓名
	@ViewInject(R.id.et_car_recommender_phone)
	private EditText et_car_recommender_phone;// 推荐人电话

	@ViewInject(R.id.et_car_remark)
	private EditText et_car_remark;// 备注

	@ViewInject(R.id.tv_car_check_confirm)
	private TextView tv_car_check_confirm;// 确认

	/**
	 * Stays null until the customer-source picker returns under result code 9. Loading the order
	 * fills only the visible name, never this ID.
	 */
	private String customerSourceID;// 客户来源的ID
	/**
	 * Stays null until the handler picker returns under result code 8. getCarConfirm sets only
	 * tv_car_technician's text, not this ID.
	 */
	private String plantPersonID;// 车辆经办人的ID

	/**
	 * Null until getCarConfirm succeeds. While it is null, a confirm click reloads the order
	 * instead of submitting.
	 */
	private CarConfirmV3Bean carConfirmBean;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("车辆确认");
		setMenuVisibility();
		// The layout also holds IDCardCfg's card-type panel, which is not part of this form.
		findViewById(R.id.ll_idcard_cfg).setVisibility(View.GONE);
	}

	@Override
	protected void prepareData() {
		repairPrpjectAdapter = new RepairPrpjectAdapter(this);
		gv_item.setAdapter(repairPrpjectAdapter);
		// When the other-amount field loses focus, total = online labour amount + other amount.
		// For example, online "100" and other "20.5" give "120.5". An empty other amount copies
		// the online text unchanged.
		et_car_check_amount_other
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {
							// 失去焦点
							if (!TextUtils.isEmpty(et_car_check_amount_other
									.getText().toString())) {
								Float total = Float
										.parseFloat(tv_car_check_amount_online
												.getText().toString())
										+ Float.parseFloat(et_car_check_amount_other
												.getText().toString());
								et_car_check_amount_total.setText(String
										.valueOf(total));
							} else {
								et_car_check_amount_total
										.setText(tv_car_check_amount_online
												.getText().toString());
							}
						}
					}
				});
		// Runs after the adapter is attached because the load's onSuccess calls
		// repairPrpjectAdapter.setList.
		getCarConfirm();
	}

	// 扫描车牌
	@OnClick(R.id.btn_search)
	private void scanOnClick(View v) {
		Intent intent = new Intent(CarCheckUI.this, MemoryCameraActivity.class);
		intent.putExtra("camera", true);
		intent.putExtra("code", "0");
		// The scanner result is read in onActivityResult under result code 10, from the "number"
		// extra.
		startActivityForResult(intent, 0);
	}

	// 确认
	@OnClick(R.id.tv_car_check_confirm)
	private void carConfirmOnClick(View v) {
		CarConfirmNoImageV2();
	}

	// 选择客户来源
	@OnClick(R.id.ll_car_customer_from)
	private void customerfromOnClick(View v) {
		GetCustomerSource();
	}

	// 选择车辆经办人
	@OnClick(R.id.ll_car_technician)
	private void technicianOnClick(View v) {
		GetPlantPersons();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The branch follows the result code each child screen returns (10 scan, 9 customer
		// source, 8 handler). requestCode is not consulted.
		switch (resultCode) {
		case 10:
			// 扫描车牌
			String scanner = data.getStringExtra("number");
			// For "粤B12345" the first character matches, so the prefix becomes "粤" and the number
			// "B12345". For a plate whose first character is outside the set, the prefix becomes
			// "其它" and the whole string goes into the number field.
			if (FirstFilter(scanner.substring(0, 1))) {
				tv_car_check_pro.setText(scanner.substring(0, 1));
				et_car_check_num.setText(scanner.substring(1, scanner.length()));
			} else {
				tv_car_check_pro.setText("其它");
				et_car_check_num.setText(scanner);
			}

			break;
		case 9:
			// 客户来源
			tv_car_customer_from.setText(data.getStringExtra("customerName"));
			customerSourceID = data.getStringExtra("customerId");
			break;
		case 8:
			// 车辆经办人
			tv_car_technician.setText(data.getStringExtra("personName"));
			plantPersonID = data.getStringExtra("personId");
			break;
		}

	}

	/**
	 * 判断是否为车牌的省份简称
	 * 
	 * @throws PatternSyntaxException
	 */
	public boolean FirstFilter(String first) throws PatternSyntaxException {
		// A single-character class used with matches(), so only an input of exactly one listed
		// character returns true.
		String RegExpress = "[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使]";
		Pattern p = Pattern.compile(RegExpress);
		Matcher m = p.matcher(first);
		return m.matches();
	}

	/**
	 * Checks run in order: network, repairID extra, loaded order, plate present, plate format,
	 * mileage, customer name, at least one checked project. The first failure shows a message (or
	 * returns silently for repairID) and stops.
	 */
	private void CarConfirmNoImageV2() {
		if (!Utils.getUtils().isNetworkConnected()) {
			makeText("请检查网络连接是否正常");
			return;
		}

		if (TextUtils.isEmpty(getIntent().getStringExtra("repairID"))) {
			return;
		}

		// The order details never loaded, so this click starts a fresh load. The user must press
		// confirm again once it succeeds.
		if (carConfirmBean == null) {
			getCarConfirm();
			return;
		}

		if (TextUtils.isEmpty(et_car_check_num.getText().toString())) {
			makeText("请填写车牌号");
			return;
		}
		// Validates the assembled plate from getPlate, which includes the province prefix unless
		// "其它" was chosen.
		if (!stringFilter(getPlate())) {
			makeText("请填写正确的车牌号");
			return;
		}
		if (TextUtils.isEmpty(et_car_check_kmnum.getText().toString())) {
			makeText("请填写本次行驶里程");
			return;
		}
		if (TextUtils.isEmpty(et_car_check_cusname.getText().toString())) {
			makeText("请填写客户姓名");
			return;
		}

		// Builds a comma-joined list of checked project type IDs. For example, checked IDs 3 and 7
		// give "3,7,", which is later trimmed to "3,7".
		String repairProject = "";
		for (int i = 0; i < carConfirmBean.getCarRepairProject().size(); i++) {
			CarConfirmV3Bean.CarRepairProject bean = (CarConfirmV3Bean.CarRepairProject) carConfirmBean
					.getCarRepairProject().get(i);
			if (bean.getIsChecked()) {
				repairProject += bean.getProjectTypeId() + ",";
			}
		}
		// Testing for empty before trimming keeps substring(0, length - 1) from running on an
		// empty string.
		if (TextUtils.isEmpty(repairProject)) {
			makeText("请选择服务项目");
			return;
		}
		repairProject = repairProject.substring(0, repairProject.length() - 1);
		// Dismissed in both callbacks of the request below.
		Utils.getUtils().showProgressDialog(getActivity(), null);

		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("repairID",
				getIntent().getStringExtra("repairID"));
		params.addBodyParameter("carNum", getPlate());
		params.addBodyParameter("kmNum", et_car_check_kmnum.getText().toString());
		params.addBodyParameter("name", et_car_check_cusname.getText()
				.toString());
		// Sends "1" only when rb_man is checked. If neither radio button is checked, "0" is sent.
		params.addBodyParameter("sex", rb_man.isChecked() ? "1" : "0");
		params.addBodyParameter("repairProject", repairProject);
		params.addBodyParameter("plantPersonID", plantPersonID);
		params.addBodyParameter("purchaseTime", tv_car_register_date.getText()
				.toString());
		params.addBodyParameter("customerSourceID", customerSourceID);
		params.addBodyParameter("refereePhone", et_car_recommender_phone
				.getText().toString());
		params.addBodyParameter("refereeUsername", et_car_recommender.getText()
				.toString());
		// Inverted flag: accepting messages sends "0". This matches how getCarConfirm maps
		// messageDistable "0" to rb_yes.
		params.addBodyParameter("messageDistable", rb_yes.isChecked() ? "0"
				: "1");
		// Online orders send the computed total plus the editable other amount. Offline orders
		// send only the offline field, as totalAmount.
		if ("1".equals(carConfirmBean.getIsServiceOrder())) {
			// 线上
			params.addBodyParameter("totalAmount", et_car_check_amount_total
					.getText().toString());
			params.addBodyParameter("otherAmount", et_car_check_amount_other
					.getText().toString());

		} else {
			// 线下
			params.addBodyParameter("totalAmount", et_car_check_amount_offline
					.getText().toString());
		}
		params.addBodyParameter("remark", et_car_remark.getText().toString());

		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.CarConfirmNoImageV2));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				CarConfirmNoImageV2Bean bean = JSONObject.parseObject(
						baseBean.getData(), CarConfirmNoImageV2Bean.class);
				Intent intent = new Intent();
				// The server's jump code picks the next screen. "1" and "2" both pass orderId,
				// orderDate and repairID, "3" opens the returned URL, and "4" passes orderId and
				// repairID to exception handling. Any other value starts nothing. This screen
				// stays open on success.
				switch (bean.getIsJumpToScanView()) {
				case "1":
					// 跳转到程序内置的扫一扫界面
					intent.setClass(CarCheckUI.this, HomeScanUI.class);
					intent.putExtra("scanType", 1);
					intent.putExtra("orderId", carConfirmBean.getOrderNumber());
					intent.putExtra("orderDate",
							getIntent().getStringExtra("orderDate"));
					intent.putExtra("repairID",
							getIntent().getStringExtra("repairID"));
					startActivity(intent);
					break;
				case "2":
					// 跳转到扫码界面
					intent.setClass(CarCheckUI.this, ScanQRCodeUI.class);
					intent.putExtra("orderId", carConfirmBean.getOrderNumber());
					intent.putExtra("orderDate",
							getIntent().getStringExtra("orderDate"));
					intent.putExtra("repairID",
							getIntent().getStringExtra("repairID"));
					startActivity(intent);
					break;
				case "3":
					// 跳转到网页界面
					intent.setClass(CarCheckUI.this, WebUI.class);
					intent.putExtra("url", bean.getUrl());
					startActivity(intent);
					break;
				case "4":
					// 跳入异常处理界面
					intent.setClass(CarCheckUI.this, ExceptionHandleUI.class);
					intent.putExtra("orderId", carConfirmBean.getOrderNumber());
					intent.putExtra("repairID",
							getIntent().getStringExtra("repairID"));
					startActivity(intent);

					break;
				}
				// Reached after every jump branch, so the progress dialog closes even when no
				// screen is started.
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String error) {
				makeText(error);
				Utils.getUtils().dismissDialog();
				// A failed submit closes the confirmation screen as well as showing the error.
				finish();
			}
		});
	}

	/**
	 * Loads the order's confirmation data and copies each field into the form. It also chooses the
	 * online or offline amount layout. It returns silently without a repairID and only shows a
	 * message when offline.
	 */
	private void getCarConfirm() {
		if (!Utils.getUtils().isNetworkConnected()) {
			makeText("请检查网络连接是否正常");
			return;
		}

		if (TextUtils.isEmpty(getIntent().getStringExtra("repairID"))) {
			return;
		}
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("repairID",
				getIntent().getStringExtra("repairID"));
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.GetCarConfirmV3));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				carConfirmBean = JSONObject.parseObject(baseBean.getData(),
						CarConfirmV3Bean.class);

				repairPrpjectAdapter.setList(carConfirmBean
						.getCarRepairProject());
				tv_car_check_type.setText(carConfirmBean.getCarType());

				// A leading "*" marks a plate without a province, shown as "其它". The number field
				// always gets the text from index 1 on, so "*A123" becomes prefix "其它" and number
				// "A123".
				if (!TextUtils.isEmpty(carConfirmBean.getCarNum())) {
					if ("*".equals(carConfirmBean.getCarNum().substring(0, 1))) {
						tv_car_check_pro.setText("其它");
					} else {
						tv_car_check_pro.setText(carConfirmBean.getCarNum()
								.substring(0, 1));
					}
					et_car_check_num.setText(carConfirmBean.getCarNum()
							.substring(1, carConfirmBean.getCarNum().length()));
				}
				et_car_check_kmnum.setText(carConfirmBean.getKmNum());
				tv_car_last_kmnum.setText(carConfirmBean.getLastMileage());
				tv_car_register_date.setText(carConfirmBean.getPurchaseTime());
				et_car_check_cusname.setText(carConfirmBean.getName());
				// Sex "1" checks man and "0" checks woman. Any other value leaves both unchecked.
				// messageDistable below follows the same pattern.
				rb_man.setChecked("1".equals(carConfirmBean.getSex()));
				rb_woman.setChecked("0".equals(carConfirmBean.getSex()));
				tv_car_technician.setText(carConfirmBean.getPlantPersonName());
				tv_car_customer_from
						.setText(carConfirmBean.getCustomerSource());
				rb_yes.setChecked("0".equals(carConfirmBean
						.getMessageDistable()));
				rb_no.setChecked("1"
						.equals(carConfirmBean.getMessageDistable()));
				et_car_recommender.setText(carConfirmBean.getRefereeUsername());
				et_car_recommender_phone.setText(carConfirmBean
						.getRefereePhone());
				et_car_remark.setText(carConfirmBean.getRemark());

				// For online orders the total is orderAmount plus otherAmount, with an empty other
				// counted as 0. For example, "80" and "15" give "95.0" through
				// String.valueOf(float).
				if ("1".equals(carConfirmBean.getIsServiceOrder())) {
					// 线上订单 其他金额可修改
					ll_car_check_amount_online.setVisibility(View.VISIBLE);
					ll_car_check_amount_offline.setVisibility(View.GONE);
					et_car_check_amount_other.setText(carConfirmBean
							.getOtherAmount());
					et_car_check_amount_total.setText(String
							.valueOf(Float.parseFloat(carConfirmBean
									.getOrderAmount())
									+ (TextUtils.isEmpty(et_car_check_amount_other
											.getText().toString()) ? 0
											: Float.parseFloat(et_car_check_amount_other
													.getText().toString()))));
				} else {
					// 线下订单
					et_car_check_amount_offline.setText(carConfirmBean
							.getTotalAmount() + "");
					ll_car_check_amount_online.setVisibility(View.GONE);
					ll_car_check_amount_offline.setVisibility(View.VISIBLE);
				}
				// Set for both order types. It is the base the other-amount focus listener adds
				// to.
				tv_car_check_amount_online.setText(carConfirmBean
						.getOrderAmount() + "");

				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String error) {
				makeText(error);
				Utils.getUtils().dismissDialog();
				// The form cannot be used without carConfirmBean, so a failed load closes the
				// screen.
				finish();
			}
		});
	}

	/**
	 * 获取客户来源
	 */
	private void GetCustomerSource() {
		// Fetches the customer-source list and opens the single-choice picker with type "1" and
		// request code 1. onActivityResult reads the choice under result code 9.
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.getcustomersource));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(BaseBean baseBean) {
				List<GetCustomerSourceBean> customerSourceList = JSONObject
						.parseArray(baseBean.getData(),
								GetCustomerSourceBean.class);
				Intent intent = new Intent(CarCheckUI.this,
						SingleSelectedDailogActivity.class);
				intent.putExtra("customerSourcelist",
						(Serializable) customerSourceList);
				intent.putExtra("type", "1");// 1是客户来源
				startActivityForResult(intent, 1);
				Utils.getUtils().dismissDialog();

			}

			@Override
			public void onFailure(String error) {
				makeText(error);
				Utils.getUtils().dismissDialog();
			}
		});
	}

	/**
	 * 启动获取所有技师的信息
	 */
	private void GetPlantPersons() {
		// Fetches the handler list and opens the same picker with type "0" and request code 2.
		// onActivityResult reads the choice under result code 8.
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.getplantpersons));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(BaseBean baseBean) {
				List<GetPlantPersonsBean> getPlantPersonsList = JSONObject
						.parseArray(baseBean.getData(),
								GetPlantPersonsBean.class);
				// With no handlers, an alert replaces the picker. The progress dialog stays up
				// until its button is tapped.
				if (getPlantPersonsList.size() == 0) {
					AlertDialog.Builder builder1 = new AlertDialog.Builder(
							CarCheckUI.this);
					builder1.setTitle("中华云店");
					builder1.setMessage("暂无技师信息，可在员工管理中添加！");
					builder1.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Utils.getUtils().dismissDialog();
								}
							});
					builder1.show();
				} else {
					Intent intent = new Intent(CarCheckUI.this,
							SingleSelectedDailogActivity.class);
					intent.putExtra("plantPersonslist",
							(Serializable) getPlantPersonsList);
					intent.putExtra("type", "0");// 0是车辆经办人
					startActivityForResult(intent, 2);
					Utils.getUtils().dismissDialog();
				}
			}

			@Override
			public void onFailure(String error) {
				makeText(error);
				Utils.getUtils().dismissDialog();
			}
		});
	}

	/**
	 * 获取车牌号码
	 */
	public String getPlate() {
		// With "其它" the number is used alone. Otherwise the trimmed prefix and number are joined,
		// so "京" and "A12345" give "京A12345".
		String plate;
		if (tv_car_check_pro.getText().toString().trim().equals("其它")) {
			plate = et_car_check_num.getText().toString().trim();
		} else {
			plate = tv_car_check_pro.getText().toString().trim()
					+ et_car_check_num.getText().toString().trim();
		}
		return plate;
	}

	/**
	 * 用用户配置的车牌正则校验车牌号码
	 * 
	 * @throws PatternSyntaxException
	 */
	public boolean stringFilter(String str) throws PatternSyntaxException {
		// The pattern comes from the logged-in user's configuration and is compiled on every call.
		// matches() requires the whole plate to fit it.
		String regEx = application.getUser_2().getPlateRegular();
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	// 登记日期
	@OnClick(R.id.ll_car_register_date)
	private void registerOnClick(View v) {
		// Opens the date picker preset with the current label text in yyyy-MM-dd format.
		PopTime.getSeleTime(this, "yyyy-MM-dd", tv_car_register_date.getText()
				.toString(), new OnDateCallback() {

			@Override
			public void onDateCallback(int year, int month, int day, int hour,
					int minute, String esDate, long esMillis) {
				tv_car_register_date.setText(esDate);
				// An empty pick restores the prompt text in the alert color. A chosen date is
				// shown in the normal grey.
				if (TextUtils.isEmpty(esDate)) {
					tv_car_register_date.setText("请选择行驶证上的注册日期");
					tv_car_register_date.setTextColor(Color
							.parseColor("#b70005"));
				} else {
					tv_car_register_date.setText(esDate);
					tv_car_register_date.setTextColor(Color
							.parseColor("#a9a9a9"));
				}
			}
		});
	}

	// 选择车牌前面的省份简称
	@OnClick(R.id.ll_car_check_pro)
	private void proOnClick(View v) {
		// Tapping an item writes that entry into the prefix label. Choosing "其它" changes how
		// getPlate builds the plate.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(carArray, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				tv_car_check_pro.setText(carArray[item]);
			}
		});
		builder.show();
	}
}
