/*
 * Robolectric tests for the customer centre, run against a stub server loaded from customers.json:
 * adding a customer with an address and a car, changing a truck's commercial version, bulk SMS,
 * member lookup and maintenance reminders. setUp starts the server and logs in to the home tab.
 * tearDown destroys the customer info screen if a test opened it, then stops the server. Activity
 * results and resumes do not happen on their own here, so the tests call receiveResult or
 * callActivityOnResume on the waiting screen to make it reload. Helpers build fresh adapter row
 * views, pick popup items and select the dialog that is showing.
 */
package com.normemex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.android.internal.telephony.ISms;
import com.lidroid.mutils.xlist.XListView;
import com.normemex.Jobs;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.CarBean;
import com.normemex.cloud.enums.EnumTAB;
import com.normemex.cloud.ui.home.HomeUI;
import com.normemex.cloud.ui.home.customer.CustomerInfoUI;
import com.normemex.cloud.ui.home.customer.CustomerQueryUI;
import com.normemex.cloud.ui.home.customer.CustomerSendUI;
import com.normemex.cloud.ui.home.customer.CustomerUI;
import com.normemex.cloud.ui.home.maintain.MaintainHistoryUI;
import com.normemex.cloud.ui.home.maintenancereminder.MaintenanceReminderDetailUI;
import com.normemex.cloud.ui.home.maintenancereminder.MaintenanceReminderUI;
import com.normemex.cloud.ui.home.oil.CarEmissionSelectUI;
import com.normemex.cloud.ui.home.oil.CarModelsSecletUI;
import com.normemex.cloud.ui.home.oil.CarSelectUI;
import com.normemex.cloud.ui.home.oil.CarTypeSelectedUI;
import com.normemex.cloud.ui.home.oil.CarYearSelectUI;
import com.normemex.cloud.ui.home.oil.CommercialCarAudiSelectedUI;
import com.normemex.cloud.ui.home.oil.CommercialCarBrandSelectedUI;
import com.normemex.cloud.ui.home.passportreader.sdk.CameraActivity;
import com.normemex.cloud.ui.home.passportreader.sdk.ShowResultActivity;

import stubserver.StubServer;

/** J14 car pickers for a customer, J17 customer centre, J18 bulk SMS, J19 member check, J28 maintenance reminders. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobTest {

	private StubServer server;
	private HomeUI home;
	/**
	 * Set only by tests that open the info screen, so tearDown knows whether to destroy it.
	 */
	private CustomerInfoUI info;

	@Before
	public void setUp() {
		server = Jobs.server("customers.json");
		home = Jobs.tab(Jobs.login("13900000009", "pw-9"), EnumTAB.TAB1);
	}

	@After
	public void tearDown() {
		if (info != null) {
			// Its EventBus registration would outlive the test.
			InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(info);
		}
		Jobs.stop(server);
	}

	@Test
	public void addsACustomerWithACar() {
		CustomerUI list = customers();
		Jobs.click(list, R.id.image_add);
		info = Jobs.next(CustomerInfoUI.class);
		Jobs.click(info, R.id.ll_curtomer_addCar);
		// A car can only be added after the customer's own details exist.
		assertEquals("请完善个人信息后，添加车辆", Jobs.toast());
		Jobs.type(info, R.id.curtomer_info_phone, "13900000077");
		// The phone is checked on the server first, and success is shown by toast.
		Jobs.click(info, R.id.ll_curtomer_info_query);
		Jobs.idleUntil(() -> "验证成功".equals(Jobs.toast()));
		Jobs.type(info, R.id.curtomer_info_name, "赵六");
		Jobs.click(info, R.id.ll_curtomer_ok);
		assertEquals("请填写地址", Jobs.toast());
		// The area cascade: province > city > district > village.
		Jobs.click(info, R.id.tv_curtomer_info_area1);
		// Each of the four area levels opens its own item dialog once loaded; the first item is
		// picked at every level.
		for (int level = 0; level < 4; level++) {
			Jobs.idleUntil(() -> dialog() != null);
			shadowOf(dialog()).clickOnItem(0);
		}
		assertEquals("粤海街道", Jobs.text(info, R.id.tv_curtomer_info_area4));
		Jobs.click(info, R.id.ll_curtomer_ok);
		// Saved, then reloaded: now it may take cars.
		Jobs.idleUntil(() -> ((CustomerInfoUI.CustomerInfoAdapter) Jobs.adapter(info, R.id.mlv_cloud_customer_info)).getList() != null);
		assertEquals(View.VISIBLE, info.findViewById(R.id.ll_curtomer_info_edit).getVisibility());
		JSONObject added = server.find("customers", "phone", "13900000077");
		// D4 is the village reached by picking the first item at each level, and the initials are
		// derived from the name 赵六 as "Z".
		assertEquals("D4", added.getString("villageID"));
		assertEquals("Z", added.getString("initials"));

		// A car: back from the type screen reloads the customer; then the pickers fill it (J14), the
		// plate is checked, and it is saved with the customer.
		Jobs.click(info, R.id.ll_curtomer_addCar);
		CarTypeSelectedUI type = Jobs.next(CarTypeSelectedUI.class);
		// Backing out of the type screen returns its result code, which makes the info screen
		// reload with no cars.
		type.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(info).receiveResult(type.getIntent(), shadowOf(type).getResultCode(), null);
		Jobs.idleUntil(() -> Jobs.adapter(info, R.id.mlv_cloud_customer_info).getCount() == 0);
		Jobs.click(info, R.id.ll_curtomer_addCar);
		type = Jobs.next(CarTypeSelectedUI.class);
		Jobs.click(type, R.id.btn_product);
		// Each picker's choice opens the next picker; after the year pick the type screen
		// finishes.
		Jobs.pick(Jobs.next(CarSelectUI.class), R.id.lv_cloud_car);
		Jobs.pick(Jobs.next(CarModelsSecletUI.class), R.id.cloud_car_model_select_lv);
		Jobs.pick(Jobs.next(CarEmissionSelectUI.class), R.id.cloud_car_year_select_lv);
		Jobs.pick(Jobs.next(CarYearSelectUI.class), R.id.cloud_car_year_select_lv);
		assertTrue(type.isFinishing());
		// The resume makes the info screen show the car just picked.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(info);
		View row = row(0);
		assertEquals("2016", text(row, R.id.curtomer_info_year));
		click(row, R.id.ll_cloud_customer_info_item_ok);
		assertEquals("请填写车牌号", Jobs.toast());
		click(row, R.id.customer_car_pro);
		// The plate prefix dialog item chosen here gives the saved plate its "粤".
		shadowOf(dialog()).clickOnItem(18);
		type(row, R.id.curtomer_info_carnum, "B7777");
		click(row, R.id.ll_cloud_customer_info_item_ok);
		// Five characters after the prefix are rejected; the six in "B77777" pass.
		assertEquals("车牌号错误，请输入正确的车牌号", Jobs.toast());
		type(row, R.id.curtomer_info_carnum, "B77777");
		click(row, R.id.ll_cloud_customer_info_item_ok);
		// Saved with the customer (a new car, then its plate on the customer host), then reloaded.
		Jobs.idleUntil(() -> server.find("cars", "carNum", "粤B77777") != null
				&& server.find("cars", "carNum", "粤B77777").getString("carID").equals(car(0).getCarID()));
		JSONObject car = server.find("cars", "carNum", "粤B77777");
		assertEquals(added.getString("customerID"), car.getString("customerID"));
		// V1 is the catalogue vehicle reached through the picker chain.
		assertEquals("V1", car.getString("vehicleId"));

		// The car's buttons: maintenance history; VIN scan (in edit mode) as the code starts it.
		click(row(0), R.id.ll_cloud_customer_info_item_maintain);
		Intent history = Jobs.nextIntent();
		assertEquals(MaintainHistoryUI.class.getName(), history.getComponent().getClassName());
		assertEquals(car.getString("carID"), history.getStringExtra("carID"));
		// The VIN button is only reachable in edit mode.
		click(row(0), R.id.ll_cloud_customer_info_item_edit);
		click(row(0), R.id.tv_vin_change);
		Intent vin = Jobs.nextIntent();
		assertEquals(CameraActivity.class.getName(), vin.getComponent().getClassName());
		assertEquals("-1", vin.getStringExtra("fastOrderSwitch"));
		// Behind the refused engine: its result for this car, the catalogue's vehicle for the VIN, then
		// the car saved again keeps the VIN.
		ShowResultActivity scan = (ShowResultActivity) Jobs.start(new Intent(info, ShowResultActivity.class).putExtra("IntentTag", "3")
				.putExtra("recogResult", "号牌号码:粤B77777,车辆类型:小型轿车,所有人:赵六,住址:深圳,品牌型号:大众朗逸,车辆识别代号:LSVAA4180G2000077,发动机号码:ENG7"));
		Jobs.click(scan, R.id.btn_vin_demand);
		// Jobs.started() gives the intent the result screen launched; that screen is started and
		// its first result picked.
		Jobs.pick((Activity) Jobs.start(Jobs.started()), R.id.lv_scan_result_list);
		assertTrue(scan.isFinishing());
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(info);
		click(row(0), R.id.ll_cloud_customer_info_item_ok);
		// The VIN and engine number from the recognition text are saved onto the same car.
		Jobs.idleUntil(() -> "LSVAA4180G2000077".equals(car.getString("vin")) && car.getString("carID").equals(car(0).getCarID()));
		assertEquals("ENG7", car.getString("engineNo"));

		// Listed and found by phone.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
		// Three customers: the two from the fixture plus the one added.
		Jobs.idleUntil(() -> Jobs.adapter(list, R.id.lv_cloud_customer).getCount() == 3);
		Jobs.type(list, R.id.customer_edit, "13900000077");
		Jobs.click(list, R.id.btn_customer_search);
		Jobs.idleUntil(() -> Jobs.adapter(list, R.id.lv_cloud_customer).getCount() == 1);

		// Deleting the car.
		click(row(0), R.id.ll_cloud_customer_info_item_del);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The car is deleted only after confirmation; the toast and its removal on the server both
		// mark completion.
		Jobs.idleUntil(() -> ShadowToast.showedToast("删除成功") && server.find("cars", "carNum", "粤B77777") == null);
	}

	@Test
	public void picksAnotherCommercialVersionForACustomersTruck() {
		CustomerUI list = customers();
		Jobs.itemClick(list, R.id.lv_cloud_customer, 0);
		info = Jobs.next(CustomerInfoUI.class);
		// This customer has one car in the fixture.
		Jobs.idleUntil(() -> Jobs.adapter(info, R.id.mlv_cloud_customer_info).getCount() == 1);
		assertEquals("李二", Jobs.text(info, R.id.curtomer_info_name));
		click(row(0), R.id.ll_cloud_customer_info_item_edit);
		click(row(0), R.id.tv_car_change);
		CarTypeSelectedUI type = Jobs.next(CarTypeSelectedUI.class);
		// The extra marks the car as commercial, which sends the pickers down the commercial path.
		assertEquals("commercial", type.getIntent().getStringExtra("commercial"));
		Jobs.pick(type, R.id.gv_cay_type_item);
		Jobs.click(type, R.id.btn_product);
		Jobs.pick(Jobs.next(CommercialCarBrandSelectedUI.class), R.id.gv_hot_brand);
		Jobs.pick(Jobs.next(CommercialCarAudiSelectedUI.class), R.id.cloud_audi_selected_list);
		// The version list is started from the intent the previous picker sent.
		Activity versions = Jobs.start(Jobs.nextIntent());
		Jobs.idleUntil(() -> Jobs.adapter(versions, R.id.xlv_cloud_commmercial_car_list).getCount() == 2);
		Jobs.itemClick(versions, R.id.xlv_cloud_commmercial_car_list, 1);
		assertTrue(type.isFinishing() && versions.isFinishing());
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(info);
		// The second version's displacement fills the row.
		assertEquals("13.0L", text(row(0), R.id.curtomer_info_emss));
		click(row(0), R.id.ll_cloud_customer_info_item_ok);
		Jobs.idleUntil(() -> "保存成功".equals(Jobs.toast()));
		JSONObject truck = server.find("cars", "carID", "A2");
		// The stored car takes the chosen version's level and year.
		assertEquals("L2", truck.getString("levelId"));
		assertEquals("2022", truck.getString("year"));
	}

	@Test
	public void sendsAnSmsToTheChosenCustomers() {
		CustomerUI list = customers();
		// The first click on tv_groups turns on selection mode and relabels it; the second
		// confirms the choice.
		Jobs.click(list, R.id.tv_groups);
		assertEquals("确定", Jobs.text(list, R.id.tv_groups));
		ListView lv = (ListView) list.findViewById(R.id.lv_cloud_customer);
		// A fresh view for position 1 of the list's adapter is clicked to select that customer.
		assertTrue(lv.getAdapter().getView(1, null, lv).performClick());
		Jobs.click(list, R.id.tv_groups);
		CustomerSendUI send = Jobs.next(CustomerSendUI.class);
		// The host's SMS service, which Robolectric leaves out; its SmsManager shadow records what is sent.
		ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
			@Override
			public IBinder asBinder() {
				return new Binder();
			}
		});
		Jobs.click(send, R.id.btn_send);
		// An empty message is refused before anything is sent.
		assertEquals("请输入消息", Jobs.toast());
		Jobs.type(send, R.id.et_cloud_customer_send, "本周保养八折");
		Jobs.click(send, R.id.btn_send);
		assertEquals("发送成功", Jobs.toast());
		assertTrue(send.isFinishing());
		// The shadow records the last text sent, whose destination is the selected customer's
		// phone.
		assertEquals("13900000001", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
	}

	@Test
	public void opensTheMemberPageOfAMember() throws Exception {
		Jobs.click(home, R.id.ll_customer_vip);
		CustomerQueryUI query = Jobs.next(CustomerQueryUI.class);
		Jobs.click(query, R.id.btn_search);
		assertEquals("请填写手机号", Jobs.toast());
		// Another plant's member is none here.
		Jobs.type(query, R.id.et_customer_phone, "13900000008");
		Jobs.click(query, R.id.btn_search);
		// The "not a member" answer comes back as the text of an alert dialog.
		Jobs.idleUntil(() -> dialog() != null && "该顾客不是会员".equals(String.valueOf(shadowOf(dialog()).getMessage())));
		Jobs.type(query, R.id.et_customer_phone, "13900000001");
		Jobs.click(query, R.id.btn_search);
		Jobs.idleUntil(query::isFinishing);
		// The member page is fetched from the URL in the started intent and must name the member.
		assertTrue(page(Jobs.nextIntent().getStringExtra("url")).contains("王一"));
	}

	@Test
	public void remindsDueCustomers() throws Exception {
		// Repair H2's time is set relative to today, so its due date does not depend on when the
		// test runs.
		server.find("repairs", "repairID", "H2").put("time", LocalDate.now().minusDays(160) + " 09:00");
		Jobs.click(home, R.id.ll_reminder);
		MaintenanceReminderUI reminders = Jobs.next(MaintenanceReminderUI.class);
		// A1's oil (2020) is overdue and A2's filter due in 20 days; C1's other car was serviced in 2099.
		Jobs.idleUntil(() -> "全部项目".equals(Jobs.text(reminders, R.id.cb_maintenance_reminder_project)) && rows(reminders) == 2);
		Jobs.click(reminders, R.id.ll_maintenance_reminder_send_msg);
		assertEquals("还没有选中客户哦", Jobs.toast());
		// Both selected, then the list pulled again under 机油保养: the SMS goes to the row left.
		reminders.findViewById(R.id.cb__maintenance_reminder_select_all).performClick();
		pick(reminders, R.id.cb_maintenance_reminder_project, 1);
		((XListView) reminders.findViewById(R.id.xlv__maintenance_reminder_list)).onLoad();
		Jobs.idleUntil(() -> rows(reminders) == 1);
		Jobs.click(reminders, R.id.ll_maintenance_reminder_send_msg);
		assertEquals("smsto:13900000001", Jobs.nextIntent().getDataString());
		// 已超期, then 机油滤芯更换: the time shown with that project (30 days) is the one asked.
		pick(reminders, R.id.cb_maintenance_reminder_time, 0);
		pick(reminders, R.id.cb_maintenance_reminder_project, 2);
		Jobs.click(reminders, R.id.btn__maintenance_reminder_query);
		Jobs.idleUntil(() -> rows(reminders) == 1);
		// Only 粤A22222 remains under this time and project.
		assertEquals("粤A22222", text(row(reminders, 0), R.id.tv_maintenance_reminder_car_plate));
		// The item filter: 机油保养 only.
		pick(reminders, R.id.cb_maintenance_reminder_project, 1);
		Jobs.click(reminders, R.id.btn__maintenance_reminder_query);
		Jobs.idleUntil(() -> rows(reminders) == 1);
		View row = row(reminders, 0);
		assertEquals("粤A11111", text(row, R.id.tv_maintenance_reminder_car_plate));

		// Pushing it: the row then offers the pushed text.
		click(row, R.id.tv_maintenance_reminder_push);
		Jobs.idleUntil(() -> "推送成功".equals(Jobs.toast()) && rows(reminders) == 1);
		assertEquals("查看推送内容", text(row(reminders, 0), R.id.tv_maintenance_reminder_push));
		// The push is stored with text that names the plate.
		assertTrue(server.list("remindPushes").get(0).getString("pushContent").contains("粤A11111"));

		// Selected rows go to the SMS app.
		reminders.findViewById(R.id.cb__maintenance_reminder_select_all).performClick();
		Jobs.click(reminders, R.id.ll_maintenance_reminder_send_msg);
		assertEquals("smsto:13900000001", Jobs.nextIntent().getDataString());

		// The detail: items with days left and the car's reports.
		click(row(reminders, 0), R.id.ll_maintenance_reminder_info);
		MaintenanceReminderDetailUI detail = Jobs.next(MaintenanceReminderDetailUI.class);
		Jobs.idleUntil(() -> Jobs.adapter(detail, R.id.xlv__maintenance_reminder_detail_report_list).getCount() == 1);
		// The first tip row of the overdue car reads 已超期.
		assertTrue(text(row(detail, R.id.xlv__maintenance_reminder_detail_tips_list, 0), R.id.tv_maintenance_reminder_detail_Surplus_time).startsWith("已超期"));
		Jobs.itemClick(detail, R.id.xlv__maintenance_reminder_detail_report_list, 0);
		assertTrue(page(Jobs.nextIntent().getStringExtra("url")).contains("粤A11111"));
	}

	private CustomerUI customers() {
		Jobs.click(home, R.id.ll_clients);
		CustomerUI list = Jobs.next(CustomerUI.class);
		Jobs.idleUntil(() -> Jobs.adapter(list, R.id.lv_cloud_customer).getCount() == 2);
		// The fixture holds two customers for this plant.
		return list;
	}

	private View row(int i) {
		return row(info, R.id.mlv_cloud_customer_info, i);
	}

	private CarBean car(int i) {
		return (CarBean) Jobs.adapter(info, R.id.mlv_cloud_customer_info).getItem(i);
	}

	/** Opens the filter of the given box and picks its item. */
	private static void pick(Activity reminders, int box, int item) {
		Jobs.click(reminders, box);
		// The filter opens a popup window; its list is clicked with a null view, which the item
		// listener must accept.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) pop.getContentView().findViewById(R.id.lv_pop_list)).performItemClick(null, item, item);
	}

	private static int rows(Activity reminders) {
		ListAdapter a = Jobs.adapter(reminders, R.id.xlv__maintenance_reminder_list);
		// Returns -1 until an adapter exists, so waits on a row count can begin before the list is
		// set up.
		return a == null ? -1 : a.getCount();
	}

	private static View row(Activity screen, int i) {
		return row(screen, R.id.xlv__maintenance_reminder_list, i);
	}

	private static View row(Activity screen, int id, int i) {
		// Builds a new view for item i with no convertView.
		return Jobs.adapter(screen, id).getView(i, null, (AdapterView<?>) screen.findViewById(id));
	}

	/** The shown dialog of items or text (not the progress dialog), or null. */
	private static AlertDialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// ProgressDialog is also an AlertDialog, so it is excluded; a dismissed dialog also gives
		// null.
		return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing() ? (AlertDialog) d : null;
	}

	private static String page(String url) throws Exception {
		// Reads the whole page at the URL, which points at the stub server, as UTF-8.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String text(View row, int id) {
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}

	private static void click(View row, int id) {
		// Fails unless a click listener on the view handled the click.
		assertTrue(row.findViewById(id).performClick());
	}

	private static void type(View row, int id, String text) {
		((android.widget.EditText) row.findViewById(id)).setText(text);
	}
}
