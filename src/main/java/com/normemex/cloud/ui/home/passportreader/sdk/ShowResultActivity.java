/*
 * Shows the plate, model and VIN read from a scan so the user can confirm or edit them, then
 * routes on the IntentTag extra. Under tag 1 the plate must match the user's plate regex and is
 * looked up in the maintenance list, which leads to CustomerPhoneUI or CarChoiceUI. Other tags
 * send the VIN to the server and pass the matches to VINResultChooseUI or CarSelsectList. Results
 * sent back to onActivityResult drive the rest of tag 1: result code 1 stores the customer and
 * sends the VIN, and result code 2 fills maintainBean, then AddMyCar and SOULicense run in turn
 * before an oil screen opens.
 */
package com.normemex.cloud.ui.home.passportreader.sdk;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.AddMyCarBean;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.MaintainListBean;
import com.normemex.cloud.beans.SendVINBean;
import com.normemex.cloud.ui.home.oil.CarSelsectList;
import com.normemex.cloud.ui.home.passport.sdk.utils.SharedPreferencesHelper;
import com.normemex.cloud.ui.home.quickorder.CarChoiceUI;
import com.normemex.cloud.ui.home.quickorder.ClassifyOilUI;
import com.normemex.cloud.ui.home.quickorder.CustomerPhoneUI;
import com.normemex.cloud.ui.home.quickorder.RecommendOilUI;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * VIN码识别结果
 */

@ContentView(R.layout.home_vinscan_result)
public class ShowResultActivity extends BaseUI {

	@ViewInject(R.id.et_plate)
	private EditText et_plate; // 车牌

	@ViewInject(R.id.et_version)
	private EditText et_version; // 车辆型号

	@ViewInject(R.id.et_vin)
	private EditText et_vin; // 车辆VIN码

	@ViewInject(R.id.btn_vin_demand)
	private Button btn_vin_demand;

	/**
	 * Collects the order's car data across the tag-1 chain: the plate from the click, customerC
	 * from result code 1, vehicle details from result code 2 and carID from AddMyCar; SOULicense
	 * hands it to the oil screen.
	 */
	private MaintainListBean maintainBean;
	/**
	 * Set in setControlBasis and not cleared in this class; VINResultChooseUI's default branch
	 * closes this screen through it.
	 */
	public static ShowResultActivity instance = null;

	@Override
	protected void back() {

		// Goes back to the camera to scan again rather than to the caller; nMainId falls back to 6
		// when none is saved.
		Intent intent_7 = new Intent(this, CameraActivity.class);
		intent_7.putExtra("nMainId", SharedPreferencesHelper.getInt(getApplicationContext(), "nMainId", 6));
		intent_7.putExtra("devcode", "YOUR_DEVCODE");
		// Tags 1 and 2 pass the user's fastOrderSwitch, tag 3 passes "-1", and any other tag adds
		// no switch extra.
		switch (getIntent().getStringExtra("IntentTag")) {
			case "1":
				intent_7.putExtra("fastOrderSwitch", application.getUser_2().getFastOrderSwitch());
				break;
			case "2":
				intent_7.putExtra("fastOrderSwitch", application.getUser_2().getFastOrderSwitch());
				break;
			case "3":
				intent_7.putExtra("fastOrderSwitch", "-1");
				break;
		}
		startActivity(intent_7);
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("VIN确认");
		instance = this;
	}

	private String picPathString;

	@Override
	protected void prepareData() {
		maintainBean = new MaintainListBean();
		picPathString = getIntent().getStringExtra("picPathString");

		Log.e("scan", "________++++_______" + getIntent().getStringExtra("recogResult"));
		// recogResult is a comma-separated list of label:value fields. Only field 0 (plate), 4
		// (model) and 5 (VIN) are shown. splite_Result stays null when no result is passed, and
		// later reads of field 6 (engine number) need at least seven fields; the tag-3 hand-on passes
		// an empty one without them.
		if (getIntent().getStringExtra("recogResult") != null) {
			splite_Result = getIntent().getStringExtra("recogResult").split(",");
			for (int i = 0; i < splite_Result.length; i++) {
				switch (i) {
					case 0:
						// Each field keeps the text after its first colon, e.g. "plate:A123" shows
						// A123; with no colon indexOf gives -1, so substring(0) shows the whole
						// field.
						et_plate.setText(splite_Result[i].substring(splite_Result[i].indexOf(":") + 1));
						break;
					case 4:
						et_version.setText(splite_Result[i].substring(splite_Result[i].indexOf(":") + 1));
						break;
					case 5:
						et_vin.setText(splite_Result[i].substring(splite_Result[i].indexOf(":") + 1));
						break;
				}
			}
		}
	}

	/**
	 * Whole-string match (matches, not find) against the plate regex from the user profile,
	 * compiled on each call; a malformed regex throws PatternSyntaxException to the caller.
	 */
	public boolean stringFilter(String str) throws PatternSyntaxException {
		Pattern pattern = Pattern.compile(application.getUser_2().getPlateRegular());
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	@OnClick({ R.id.btn_vin_demand })
	private void scanOnClick(View v) {
		// Checks run in order and stop at the first failure: VIN, plate, plate format. Only then
		// does IntentTag decide; tag 1 also needs a model, and every other tag sends the VIN.
		if ("".equals(et_vin.getText().toString().trim())) {
			makeText("请输入VIN码");
		} else if ("".equals(et_plate.getText().toString().trim())) {
			makeText("请输入车牌号");
		} else if ((!stringFilter(et_plate.getText().toString().trim()))) {
			makeText("车牌号错误，请输入正确的车牌号");
		} else if ("1".equals(getIntent().getStringExtra("IntentTag"))) {
			if ("".equals(et_version.getText().toString().trim())) {
				makeText("请输入车辆型号");
			} else {
				// Stores the untrimmed plate, while the checks above used the trimmed text.
				maintainBean.setCarNum(et_plate.getText().toString());
				// Without the nocar extra the plate is looked up first; with it the phone screen
				// opens straight away with scanType 0.
				if (TextUtils.isEmpty(getIntent().getStringExtra("nocar"))) {
					GetMaintainList(et_plate.getText().toString());
				} else {
					Intent intent = new Intent(getActivity(), CustomerPhoneUI.class);
					intent.putExtra("plateNo", et_plate.getText().toString());
					intent.putExtra("scanType", "0");
					startActivityForResult(intent, 1);
				}
			}
		} else {
			sendVIN();
		}
	}

	/**
	 * Asks for page 1 of up to 20 maintenance records for the plate; the response data is a JSON
	 * array parsed into MaintainListBean.
	 */
	public void GetMaintainList(final String plateNo) {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("plateNo", plateNo);
		params.addBodyParameter("page", "1");
		params.addBodyParameter("limit", "20");
		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.GetMaintainList));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				List<MaintainListBean> maintainList = JSONObject.parseArray(baseBean.getData(), MaintainListBean.class);
				Utils.getUtils().dismissDialog();
				// No record: the phone screen is opened for a result, so this screen stays to
				// receive it. One record: it is passed on with scanType 1 and this screen closes.
				// Several: CarChoiceUI picks among them.
				if (maintainList.size() == 0) {
					Intent intent = new Intent(getActivity(), CustomerPhoneUI.class);
					intent.putExtra("plateNo", plateNo);
					intent.putExtra("scanType", "0");
					startActivityForResult(intent, 1);
				} else if (maintainList.size() == 1) {
					Intent intent = new Intent(getActivity(), CustomerPhoneUI.class);
					intent.putExtra("MaintainListBean", maintainList.get(0));
					intent.putExtra("scanType", "1");
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(getActivity(), CarChoiceUI.class);
					intent.putExtra("MaintainListBean", (Serializable) maintainList);
					startActivity(intent);
					finish();
				}
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}

	/**
	 * Looks up the trimmed VIN; the response data is a JSON array of SendVINBean, routed below by
	 * IntentTag.
	 */
	private void sendVIN() {
		Utils.getUtils().showProgressDialog(this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("vin", et_vin.getText().toString().trim());
		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.SendVIN));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				List<SendVINBean> seBean = JSONObject.parseArray(baseBean.getData(), SendVINBean.class);
				switch (getIntent().getStringExtra("IntentTag")) {
					case "2":
						if (seBean.size() <= 0) {
							makeText("未查询到该车辆，请修改重试");
						} else {
							Intent intent = new Intent(ShowResultActivity.this, VINResultChooseUI.class);
							// Passes the raw JSON string rather than the parsed list; the chooser
							// parses it again.
							intent.putExtra("SendVINBean", baseBean.getData());
							intent.putExtra("IntentTag", getIntent().getStringExtra("IntentTag"));
							startActivityForResult(intent, 1);
						}
						break;
					case "3":
						if (seBean.size() <= 0) {
							makeText("未查询到相关车辆，请检查VIN是否正确");
						} else {
							Intent intent = new Intent(ShowResultActivity.this, VINResultChooseUI.class);
							intent.putExtra("IntentTag", getIntent().getStringExtra("IntentTag"));
							intent.putExtra("SendVINBean", baseBean.getData());
							intent.putExtra("plateNo", et_plate.getText().toString());
							intent.putExtra("vin", et_vin.getText().toString());
							// The length check gives an empty engine number when recogResult was
							// missing or had fewer than seven fields.
							intent.putExtra("engineNo", splite_Result != null && splite_Result.length > 6 ? splite_Result[6].substring(splite_Result[6].indexOf(":") + 1) : "");
							startActivity(intent);
						}
						break;
					default:
						// Default case, tag 1 included: one match goes straight to CarSelsectList
						// with carOilType 1 and closes this screen; several go to the chooser
						// without a tag.
						if (seBean.size() <= 0) {
							makeText("未查询到该车辆，请检查VIN是否正确");
						} else if (seBean.size() == 1) {
							Intent intent = new Intent(ShowResultActivity.this, CarSelsectList.class);
							intent.putExtra("SendVINBean", seBean.get(0));
							intent.putExtra("carOilType", "1");
							startActivity(intent);
							finish();
						} else {
							Intent intent = new Intent(ShowResultActivity.this, VINResultChooseUI.class);
							intent.putExtra("SendVINBean", baseBean.getData());
							startActivity(intent);
						}
						break;
				}
				// Runs after every branch, including the ones that only show a message.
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
	 * Registers the chosen vehicle for the customer whose c came back in result code 1, not for
	 * the app's own c, on the customer host. On success the dialog stays open, since SOULicense
	 * shows its own and closes it.
	 */
	private void AddMyCar(String vehicleId) {
		Utils.getUtils().showProgressDialog(this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", maintainBean.getCustomerC());
		params.addBodyParameter("vehicleId", vehicleId);
		String url = getResources().getString(R.string.service_customer_address).concat(getString(R.string.AddMyCar));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				Log.e("AddMyCar", "AddMyCar:" + baseBean.getData());
				AddMyCarBean bean = JSONObject.parseObject(baseBean.getData(), AddMyCarBean.class);
				maintainBean.setCarID(bean.getCarID());
				// 建立车牌与车辆之间的关系
				SOULicense(bean.getCarID());
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}

	/**
	 * Raw recogResult fields, kept for the engine number in field 6; null when no result was
	 * passed.
	 */
	private String[] splite_Result;

	/**
	 * 建立车牌与车辆之间的关系
	 * 
	 */
	private void SOULicense(String carId) {
		// Links plate, VIN and engine number to carId for the customer; this needs splite_Result
		// to hold at least seven fields.
		Utils.getUtils().showProgressDialog(this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", maintainBean.getCustomerC());
		params.addBodyParameter("carId", carId);
		params.addBodyParameter("plateNo", et_plate.getText().toString());
		params.addBodyParameter("vin", et_vin.getText().toString());
		params.addBodyParameter("engineNo", splite_Result[6].substring(splite_Result[6].indexOf(":") + 1));
		String url = getResources().getString(R.string.service_customer_address).concat(getString(R.string.SOULicense));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				Intent intent;
				// fastOrderSwitch "1" opens RecommendOilUI and any other value opens
				// ClassifyOilUI; both receive the filled maintainBean.
				if ("1".equals(application.getUser_2().getFastOrderSwitch())) {
					intent = new Intent(getActivity(), RecommendOilUI.class);
				} else {
					intent = new Intent(getActivity(), ClassifyOilUI.class);
				}
				intent.putExtra("MaintainListBean", maintainBean);
				startActivity(intent);
				finish();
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
	 * 重写Activity返回结果的方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode, because each child screen here is started with
		// request code 1; codes other than 1 and 2 are ignored.
		switch (resultCode) {
			case 1:
				if (data.getStringExtra("customerC") != null) {
					maintainBean.setCustomerC(data.getStringExtra("customerC"));
					sendVIN();
				}
				break;
			case 2:
				SendVINBean sBean = (SendVINBean) data.getSerializableExtra("SendVINBean");
				maintainBean.setCarBrand(sBean.getBrand());
				// The vehicle's model goes into carfactory.
				maintainBean.setCarfactory(sBean.getModel());
				maintainBean.setCarEmission(sBean.getEmission());
				maintainBean.setYear(sBean.getYear());
				maintainBean.setLogoThumbnail(sBean.getThumbnail());
				maintainBean.setCarrefuel(sBean.getCarrefuel());
				// 添加车辆到下单车辆列表中
				AddMyCar(sBean.getVehicleId());
				break;
		}
	}
}
