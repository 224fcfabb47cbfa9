/*
 * Collects a new vehicle's details in a form, validates them and posts them to the add-car
 * endpoint. prepareData replaces the static carBean with a new instance. onResume then fills the
 * brand, model, emission and year fields from intent extras when CarTypeSelectedUI.carOroil is
 * "car", and from carBean otherwise, so any text typed in those four fields is overwritten each
 * time the screen resumes. Submit runs the checks in order, stopping at the first failure, and
 * only then calls addCar, whose success closes the screen.
 */
package com.normemex.cloud.ui.home.maintain;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.mutils.seletime.OnDateCallback;
import com.lidroid.mutils.seletime.PopTime;
import com.lidroid.mutils.utils.LoginUtils;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CarBean;
import com.normemex.cloud.ui.home.oil.CarTypeSelectedUI;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 添加车辆信息
 */
@ContentView(R.layout.add_car)
public class AddCarUI extends BaseUI {

	@ViewInject(R.id.tv_add_car_pro)
	private TextView tv_add_car_pro;
	@ViewInject(R.id.et_add_car_num)
	private EditText et_add_car_num;

	@ViewInject(R.id.et_add_car_model)
	private EditText et_add_car_model;
	@ViewInject(R.id.et_add_car_type)
	private EditText et_add_car_type;
	@ViewInject(R.id.et_add_car_mile)
	private EditText et_add_car_mile;
	@ViewInject(R.id.et_add_car_year)
	private EditText et_add_car_year;
	@ViewInject(R.id.et_add_car_emss)
	private EditText et_add_car_emss;
	@ViewInject(R.id.tv_add_car_getdate)
	private TextView tv_add_car_getdate;

	@ViewInject(R.id.et_add_car_name)
	private EditText et_add_car_name;
	@ViewInject(R.id.et_add_car_phone)
	private EditText et_add_car_phone;

	/**
	 * Each entry is a province prefix that getPlate joins to the typed number. The last entry,
	 * "其它", is the exception: choosing it sends the typed number alone.
	 */
	private String[] carArray = { "京", "津", "冀", "晋", "蒙", "辽", "吉", "黑", "沪", "苏", "浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "桂", "琼", "渝", "川", "贵", "云", "藏", "陕", "甘", "青", "宁",
			"新", "其它" };
	/**
	 * Static, so any code can read or replace it while this screen is open. onResume reads it in
	 * the non-"car" branch, and addCar sends its carID.
	 */
	public static CarBean carBean;

	@ViewInject(R.id.tv_right)
	private TextView tv_right;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("新增车辆");
		setMenuVisibility();
		tv_right.setVisibility(View.VISIBLE);
		// Makes the right header slot visible but gives it a single space, so it shows no label.
		tv_right.setText(" ");
	}

	@Override
	protected void prepareData() {
		carBean = new CarBean();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Putting the constant first keeps a null carOroil from throwing; null simply takes the
		// carBean branch.
		if ("car".equals(CarTypeSelectedUI.carOroil)) {
			et_add_car_model.setText(getIntent().getStringExtra("brandName"));
			et_add_car_type.setText(getIntent().getStringExtra("moduleTitle"));
			et_add_car_emss.setText(getIntent().getStringExtra("carEmission"));
			et_add_car_year.setText(getIntent().getStringExtra("carYear"));
		} else {
			et_add_car_model.setText(carBean.getCarBrand());
			et_add_car_type.setText(carBean.getCarModels());
			et_add_car_emss.setText(carBean.getOutputVolume());
			et_add_car_year.setText(carBean.getCarTime());
		}
	}

	/**
	 * 更新日期
	 */
	@OnClick(R.id.tv_add_car_getdate)
	private void getdateOnClick(View v) {

		// The label's current text is passed as the starting value along with the yyyy-MM-dd
		// pattern. Only the formatted nowDate is kept, and the numeric date parts are ignored.
		PopTime.getSeleTime(getActivity(), "yyyy-MM-dd", tv_add_car_getdate.getText().toString(), new OnDateCallback() {

			@Override
			public void onDateCallback(int year, int month, int day, int hour, int minute, String nowDate, long timestamps) {
				tv_add_car_getdate.setText(nowDate);
			}
		});

	}

	/**
	 * 选择车牌
	 */
	@OnClick(R.id.tv_add_car_pro)
	private void proOnClick(View v) {
		showDialog(carArray, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which indexes carArray because showDialog was given this same array for its
				// items.
				tv_add_car_pro.setText(carArray[which]);
			}
		});
	}

	/**
	 * 提交
	 */
	@OnClick(R.id.tv_submit)
	private void submitOnClick(View v) {
		// Only brand, model, emission, year and plate number are required here. Mileage, purchase
		// date and owner name may be empty.
		if (TextUtils.isEmpty(et_add_car_model.getText().toString())) {
			makeText("请填写或选择品牌");
			return;
		}
		if (TextUtils.isEmpty(et_add_car_type.getText().toString())) {
			makeText("请填写或选择车型");
			return;
		}
		if (TextUtils.isEmpty(et_add_car_emss.getText().toString())) {
			makeText("请填写或选择排量");
			return;
		}
		if (TextUtils.isEmpty(et_add_car_year.getText().toString())) {
			makeText("请填写或选择生产年份");
			return;
		}
		if (TextUtils.isEmpty(et_add_car_num.getText().toString())) {
			makeText("请填写车牌号");
			return;
		}

		// The regex is matched against the joined plate, not the raw field. For example, "京" plus
		// "A12345" is tested as "京A12345", and the whole string must match.
		if (!this.stringFilter(getPlate())) {
			makeText("车牌号错误，请输入正确的车牌号");
			return;
		}
		boolean bl = LoginUtils.getLoginUtils().checkPhone(et_add_car_phone.getText().toString());
		if (bl == false) {
			makeText("请填写正确的联系电话");
			return;
		}
		addCar();
	}

	/**
	 * 取消
	 */
	@OnClick(R.id.tv_cancel)
	private void cancelOnClick(View v) {
		back();
	}

	/**
	 * 弹出对应的dialog
	 */
	private void showDialog(String[] arr, android.content.DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(arr, listener);
		builder.show();
	}

	/**
	 * 判断表达式
	 */
	public boolean stringFilter(String str) throws PatternSyntaxException { 
		// The pattern comes from the logged-in user's data and is compiled on every call. A
		// malformed pattern throws the unchecked PatternSyntaxException to the caller.
		Pattern p = Pattern.compile(application.getUser_2().getPlateRegular());
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * 计算车牌号
	 */
	public String getPlate() {
		String numPlate;
		// Both the prefix and the number are trimmed, so stray spaces never reach the validator or
		// the request.
		if (tv_add_car_pro.getText().toString().trim().equals("其它")) {
			numPlate = et_add_car_num.getText().toString().trim();
		} else {
			numPlate = tv_add_car_pro.getText().toString().trim() + et_add_car_num.getText().toString().trim();
		}
		return numPlate;
	}

	/**
	 * 添加车辆
	 */
	private void addCar() {
		// The progress dialog opened here is dismissed in both network callbacks.
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		// carID is added only when carBean is non-null.
		if (carBean != null) {
			params.addBodyParameter("carID", carBean.getCarID());
		}
		params.addBodyParameter("carBrand", et_add_car_model.getText().toString()); // 品牌
		params.addBodyParameter("carModels", et_add_car_type.getText().toString()); // 车型
		params.addBodyParameter("outputVolume", et_add_car_emss.getText().toString()); // 排量
		params.addBodyParameter("carTime", et_add_car_year.getText().toString()); // 生产年份
		params.addBodyParameter("distance", et_add_car_mile.getText().toString()); // 行驶里程
		params.addBodyParameter("buyTime", tv_add_car_getdate.getText().toString()); // 购车日期
		params.addBodyParameter("carNum", getPlate()); // 车牌号
		params.addBodyParameter("carName", et_add_car_name.getText().toString());
		params.addBodyParameter("carPhone", et_add_car_phone.getText().toString());
		// carType and levelId come from the launching intent and are not entered on this form.
		params.addBodyParameter("carType", getIntent().getStringExtra("carType"));
		params.addBodyParameter("levelId", getIntent().getStringExtra("levelId"));
		// The full address is the service host string followed by the AddCar path, both taken from
		// string resources.
		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.AddCar));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				makeText("添加成功");
				back();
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
