/*
 * Runs one end-to-end job against StubServer loaded with happycurrency.json. It logs in, opens the
 * scan history from the home tab and checks the query button's date rule. It then scans a code,
 * fills the customer form, opens the report page and scans the same code again. Each step idles
 * the main looper through Jobs.idleUntil until the screen shows the reply. server.find then reads
 * the stored records to confirm the change.
 */
package com.normemex.cloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.xlist.XListView;
import com.normemex.Jobs;
import com.normemex.cloud.R;
import com.normemex.cloud.enums.EnumTAB;
import com.normemex.cloud.ui.home.HomeScanUI;
import com.normemex.cloud.ui.home.HomeUI;
import com.normemex.cloud.ui.home.happycurrency.FillCustomerInformationUI;
import com.normemex.cloud.ui.home.happycurrency.ScanHappyCurrencyResultUI;
import com.normemex.cloud.ui.home.happycurrency.ScanHappyCurrencyUI;
import com.normemex.ui.WebUI;

import stubserver.StubServer;

/** J29: the scan history; scan a happy-currency code, give it a customer, open its report. */
@RunWith(RobolectricTestRunner.class)
public class HappyCurrencyJobTest {

	/**
	 * A field initialiser, so each test method gets its own server started from the file, and
	 * tearDown stops it once requests in flight are answered.
	 */
	private final StubServer server = Jobs.server("happycurrency.json");

	@After
	public void tearDown() {
		Jobs.stop(server);
	}

	@Test
	public void scanFillInCustomerAndReport() {
		HomeUI home = Jobs.tab(Jobs.login("13900000009", "pw-9"), EnumTAB.TAB1);
		Jobs.click(home, R.id.ll_scanning_happy_currency);
		// Built through its controller rather than Jobs.next so the history can later be paused
		// and resumed to reload its list.
		ActivityController<ScanHappyCurrencyUI> history = Robolectric.buildActivity(ScanHappyCurrencyUI.class, Jobs.nextIntent()).setup();
		ScanHappyCurrencyUI records = history.get();
		XListView list = (XListView) records.findViewById(R.id.xlv_scan_happy_currency_list);
		Jobs.idleUntil(() -> list.getCount() == 3);
		// 查询 with no dates picked lists every scan.
		Jobs.click(records, R.id.btn_scan_query);
		Jobs.idleUntil(() -> list.getCount() == 3);
		((TextView) records.findViewById(R.id.cb_scan_start_time)).setText("2026-12-10");
		((TextView) records.findViewById(R.id.cb_scan_end_time)).setText("2026-12-01");
		// An end date earlier than the start date is refused with a toast that is read right after
		// the click, without idling.
		Jobs.click(records, R.id.btn_scan_query);
		assertEquals("结束时间不能早于开始时间", Jobs.toast());
		((TextView) records.findViewById(R.id.cb_scan_start_time)).setText("");
		((TextView) records.findViewById(R.id.cb_scan_end_time)).setText("");

		// The scan icon opens the scanner; the code it reads is credited to the plant.
		Jobs.click(records, R.id.iv_groups);
		// handleResult is given the code text directly; the next screen shows the server's reply
		// and the server records code HC2 against plant P9.
		Jobs.next(HomeScanUI.class).handleResult("KLB:HC2");
		ScanHappyCurrencyResultUI result = Jobs.next(ScanHappyCurrencyResultUI.class);
		Jobs.idleUntil(() -> "恭喜您扫码成功".equals(Jobs.text(result, R.id.tv_scan_result)));
		assertEquals("10", Jobs.text(result, R.id.tv_scan_get_currency));
		assertEquals("P9", server.find("happyCodes", "codeId", "HC2").getString("plantId"));

		// The customer form checks its fields, then attaches the customer once.
		Jobs.click(result, R.id.btn_scan_result_to_finish);
		FillCustomerInformationUI form = Jobs.next(FillCustomerInformationUI.class);
		// The form checks the name, then the phone, then the plate, and reports only the first
		// problem; a two-character plate is rejected.
		Jobs.click(form, R.id.btn_fill_preservation);
		assertEquals("请填写客户姓名", Jobs.toast());
		Jobs.type(form, R.id.et_fill_cusname, "赵六");
		Jobs.click(form, R.id.btn_fill_preservation);
		assertEquals("请填写客户手机号", Jobs.toast());
		Jobs.type(form, R.id.et_fill_phone, "13911112222");
		Jobs.type(form, R.id.et_fill_plate_num, "B1");
		Jobs.click(form, R.id.btn_fill_preservation);
		assertEquals("请填写正确的车牌号", Jobs.toast());
		Jobs.type(form, R.id.et_fill_plate_num, "B12345");
		Jobs.click(form, R.id.btn_fill_preservation);
		Jobs.idleUntil(() -> form.findViewById(R.id.ll_report_information_input).getVisibility() == View.VISIBLE);
		assertEquals("8", Jobs.text(form, R.id.tv_report_information_input_obtain));
		JSONObject code = server.find("happyCodes", "codeId", "HC2");
		// The stored plate has a leading character that was not typed into the form, so the plate
		// reaches the server with a prefix added.
		assertEquals("赵六 13911112222 京B12345", code.getString("customerName") + " " + code.getString("mobile") + " " + code.getString("plateNumber"));
		assertEquals("15", server.find("users", "plantId", "P9").getString("happyCoins"));
		// Saving again on the same code is refused by the server, and the refusal appears as an
		// alert dialog message.
		Jobs.click(form, R.id.btn_fill_preservation);
		Jobs.idleUntil(() -> "该二维码已添加过顾客信息".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

		// 完成 opens the report page; back on the history, the new scan is listed.
		Jobs.click(form, R.id.btn_fill_result_to_finish);
		WebUI report = Jobs.next(WebUI.class);
		assertTrue(report.getIntent().getStringExtra("url").contains("/pages/happyreport?codeId=HC2&c=" + server.find("users", "plantId", "P9").getString("c")));
		// Pausing and resuming the history makes it fetch again, now listing four scans with HC2
		// among them.
		history.pause().resume();
		Jobs.idleUntil(() -> list.getCount() == 4);

		// A code already scanned is refused with the server's reason.
		Jobs.click(records, R.id.iv_groups);
		// Scanning HC2 a second time ends on the result screen with the server's refusal text
		// instead of the success text.
		Jobs.next(HomeScanUI.class).handleResult("KLB:HC2");
		ScanHappyCurrencyResultUI again = Jobs.next(ScanHappyCurrencyResultUI.class);
		Jobs.idleUntil(() -> "该二维码已被扫描".equals(Jobs.text(again, R.id.tv_scan_result)));
	}
}
