/*
 * Shows the user's scan history as a paged list, filtered by a start date, an end date and a
 * completion status. Every resume and every query reloads page 1, which replaces the adapter's
 * list. XListView asks for later pages through onLoad, and those are appended. The status filter
 * is chosen from a PopList and stored as finishPos. The scan icon opens HomeScanUI.
 */
package com.normemex.cloud.ui.home.happycurrency;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.seletime.OnDateCallback;
import com.lidroid.mutils.seletime.PopTime;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.xlist.XListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.ScanHappyCurrencyAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.ScanHistoryRecordBean;
import com.normemex.cloud.ui.home.HomeScanUI;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;
import com.normemex.utils.PopList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@ContentView(R.layout.scan_happy_currency)
public class ScanHappyCurrencyUI extends BaseUI implements XListView.IXListViewListener {

	@ViewInject(R.id.xlv_scan_happy_currency_list)
	private XListView xlv_scan_happy_currency_list;

	@ViewInject(R.id.cb_scan_start_time)
	private CheckBox cb_scan_start_time;

	@ViewInject(R.id.cb_scan_end_time)
	private CheckBox cb_scan_end_time;

	@ViewInject(R.id.cb_scan_completion_status)
	private CheckBox cb_scan_completion_status;

	@ViewInject(R.id.btn_scan_query)
	private Button btn_scan_query;

	@ViewInject(R.id.title)
	private TextView tv_title;

	@ViewInject(R.id.tv_groups)
	private TextView tv_scan_happy_currency;

	private ScanHappyCurrencyAdapter<ScanHistoryRecordBean> adapter;

	private PopList popSelectList;

	/**
	 * An empty string means no filter. Otherwise it holds the chosen list index as text, "1" or
	 * "2".
	 */
	private String finishPos = "";

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("扫描记录");
		tv_scan_happy_currency.setBackgroundResource(R.drawable.scan_white_icon);
		// TextView.setWidth and setHeight take pixels, so the icon is 40×40 pixels whatever the
		// screen density.
		tv_scan_happy_currency.setWidth(40);
		tv_scan_happy_currency.setHeight(40);
		tv_scan_happy_currency.setVisibility(View.VISIBLE);
		tv_scan_happy_currency.setText("");

		setMenuVisibility();

		// The adapter also receives the application's "c" value.
		adapter = new ScanHappyCurrencyAdapter<ScanHistoryRecordBean>(this,application.getC());
		xlv_scan_happy_currency_list.setAdapter(adapter);
		xlv_scan_happy_currency_list.setXListViewListener(this);
	}

	@Override
	protected void prepareData() {
		// The popup is anchored to the title view and opened by statusOnClick.
		popSelectList = new PopList(tv_title, this);
		final List<String> selectList = new ArrayList<String>();
		selectList.add("请选择完成情况");
		selectList.add("未完成检测信息");
		selectList.add("未完成顾客信息");

		popSelectList.setList(selectList);
		popSelectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				cb_scan_completion_status.setText(selectList.get(position));
				// Index 0 is the "please choose" prompt, so picking it clears the filter instead
				// of sending "0".
				if(position == 0)
					finishPos = "";
				else
					finishPos = position + "";
			}
		});
	}

	@OnClick(R.id.iv_groups)
	private void scanOnClick(View v) {
		Intent intent = new Intent(this, HomeScanUI.class);
		intent.putExtra("from", "happycurrency");
		startActivity(intent);
	}

	/**
	 * Returns true only when str1 is a strictly later day than str2. Equal days return false. Both
	 * strings must parse as yyyy-MM-dd.
	 */
	public static boolean isDateOneBigger(String str1, String str2) {
		boolean isBigger = false;
		SimpleDateFormat sdf = null;
		sdf = new SimpleDateFormat("yyyy-MM-dd");

		Date dt1 = null;
		Date dt2 = null;

		try {
			dt1 = sdf.parse(str1);
			dt2 = sdf.parse(str2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (dt1.getTime() > dt2.getTime()) {
			isBigger = true;
		} else if (dt1.getTime() < dt2.getTime()) {
			isBigger = false;
		}
		return isBigger;
	}

	@OnClick(R.id.cb_scan_start_time)
	private void startTimeOnClick(View v) {
		// The current text is passed as the picker's starting value. The callback's date string
		// uses the same yyyy-MM-dd format that isDateOneBigger parses.
		PopTime.getSeleTime(getActivity(), "yyyy-MM-dd", cb_scan_start_time.getText().toString(), new OnDateCallback() {

			@Override
			public void onDateCallback(int year, int month, int day, int hour, int minute, String nowDate, long timestamps) {
				cb_scan_start_time.setText(nowDate);
			}
		});

	}

	@OnClick(R.id.cb_scan_end_time)
	private void projectOnClick(View v) {
		PopTime.getSeleTime(getActivity(), "yyyy-MM-dd", cb_scan_end_time.getText().toString(), new OnDateCallback() {

			@Override
			public void onDateCallback(int year, int month, int day, int hour, int minute, String nowDate, long timestamps) {
				cb_scan_end_time.setText(nowDate);
			}
		});
	}

	@OnClick(R.id.cb_scan_completion_status)
	private void statusOnClick(View v) {
		popSelectList.showAsDropDown();
	}

	@OnClick(R.id.btn_scan_query)
	private void scanQueryOnClick(View v) {

		// The order check runs only when both dates are filled in. With either one blank, the
		// query goes ahead using whatever dates are set. A start date later than the end date
		// shows a message and sends no request.
		if (TextUtils.isEmpty(cb_scan_start_time.getText().toString()) || TextUtils.isEmpty(cb_scan_end_time.getText().toString()))
			onLoad(1);
		else if (isDateOneBigger(cb_scan_start_time.getText().toString(), cb_scan_end_time.getText().toString()))
			makeText("结束时间不能早于开始时间");
		else
			onLoad(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This reloads page 1 on first display and on every return, for example after scanning in
		// HomeScanUI, so new records appear.
		onLoad(1);
	}

	/** 扫描记录 **/
	private void ScanHistoryRecord(final int page) {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("startTime", cb_scan_start_time.getText().toString());
		params.addBodyParameter("endTime", cb_scan_end_time.getText().toString());
		params.addBodyParameter("condition", finishPos);
		params.addBodyParameter("page", String.valueOf(page));
		// The page size is fixed at 5 records per request.
		params.addBodyParameter("limit", "5");

		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.ScanHistoryRecord));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {

				List<ScanHistoryRecordBean> list = JSONObject.parseArray(baseBean.getData(), ScanHistoryRecordBean.class);

				// Page 1 replaces the list, so a new query or a resume drops earlier pages. Later
				// pages are appended.
				if (page == 1)
					adapter.setList(list);
				else
					adapter.addList(list);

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
	public void onLoad(int page) {
		ScanHistoryRecord(page);
	}
}
