/*
 * Runs one end-to-end job against StubServer with serviceorders.json: order tabs, search, the
 * order detail and its car row's buttons, and the appointment picker. Past times are refused with
 * a toast; a future one is stored on the server. A second test opens the detail with only an order
 * id and checks that back leads to LoginUI. The helpers work through Robolectric shadows: tab
 * starts the current tab's content, list finds the ListView in the pager's current fragment, and
 * pick sets the open date-time dialog to an offset from now.
 */
package com.normemex.cloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONObject;
import com.normemex.Jobs;
import com.normemex.cloud.R;
import com.normemex.cloud.enums.EnumTAB;
import com.normemex.cloud.ui.home.maintain.CarCheckUI;
import com.normemex.cloud.ui.vip.VIPUI;
import com.normemex.cloud.ui.vip.serviceorder.OrderTabUI;
import com.normemex.cloud.ui.vip.serviceorder.VIPServiceOrderDetialUI;
import com.normemex.ui.LoginUI;
import com.normemex.ui.WebUI;

import stubserver.StubServer;

/** J31: settlement and refund order lists, the service-order detail and its appointment time. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobTest {

	/**
	 * A field initialiser, so each test method starts its own server from the file.
	 */
	private final StubServer server = Jobs.server("serviceorders.json");

	@After
	public void tearDown() {
		Jobs.stop(server);
	}

	@Test
	public void ordersDetailAndAppointment() {
		VIPUI vip = Jobs.tab(Jobs.login("13900000009", "pw-9"), EnumTAB.TAB3);
		Jobs.click(vip, R.id.ll_cloud_vip_serviceorder);
		OrderTabUI tabs = Jobs.next(OrderTabUI.class);
		Activity balance = tab(tabs);
		ListView all = list(balance);
		// Four orders in all; searching a plate number below narrows the list to three.
		Jobs.idleUntil(() -> all.getCount() == 4);
		Jobs.type(balance, R.id.et_order_search, "粤B123");
		Jobs.click(balance, R.id.ib_update_info);
		Jobs.idleUntil(() -> all.getCount() == 3);

		// The refund tab lists the orders with a refund.
		Jobs.click(tabs, R.id.rb_refund_order);
		ListView refunds = list(tab(tabs));
		// Child views are awaited as well as the count, because getChildAt(1) needs rows laid out,
		// not just counted.
		Jobs.idleUntil(() -> refunds.getCount() == 3 && refunds.getChildCount() > 1);
		assertEquals("退款中", ((TextView) refunds.getChildAt(1).findViewById(R.id.cloud_vipser_state)).getText().toString());

		// A row opens the detail with its car record: check-in, report and edit pages.
		all.performItemClick(all.getChildAt(1), 1, 0);
		VIPServiceOrderDetialUI detail = Jobs.next(VIPServiceOrderDetialUI.class);
		ListView cars = (ListView) detail.findViewById(R.id.mlv_cloud_vip_car);
		// Both the state text and the single car row are awaited before the row's buttons are
		// used.
		Jobs.idleUntil(() -> "未处理".equals(Jobs.text(detail, R.id.cloud_vip_serdetial_state)) && cars.getChildCount() == 1);
		assertEquals("联系电话：13911110001", Jobs.text(detail, R.id.cloud_vip_serdetial_uphone));
		View car = cars.getChildAt(0);
		car.findViewById(R.id.btn_cloud_vip_serviceorder_car_item_carconfirm).performClick();
		Intent check = Jobs.nextIntent();
		// The check-in screen receives the car record's repairID, R1, as an extra.
		assertEquals(CarCheckUI.class.getName() + " R1", check.getComponent().getClassName() + " " + check.getStringExtra("repairID"));
		// c is the plant's session value held by the server; the report URL must end with it.
		String c = server.find("users", "plantId", "P9").getString("c");
		car.findViewById(R.id.btn_cloud_vip_serviceorder_car_item_anonymous).performClick();
		assertTrue(Jobs.next(WebUI.class).getIntent().getStringExtra("url").endsWith("/pages/report?repairID=R1&c=" + c));
		car.findViewById(R.id.btn_cloud_vip_serviceorder_car_item_et_anonymous).performClick();
		assertTrue(Jobs.next(WebUI.class).getIntent().getStringExtra("url").contains("/pages/repairedit?orderID=SO1&repairID=R1"));
		Jobs.click(detail, R.id.cloud_vip_serdetial_uphone);
		Intent call = Jobs.nextIntent();
		// The phone line starts a direct ACTION_CALL with a tel: Uri, not the dialler.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13911110001", call.getDataString());

		// A past time (earlier today, or a past day) is refused before any request; a coming one books the order.
		Jobs.click(detail, R.id.ll_cloud_vip_service0rder_detial_time);
		// Two hours back is a past time on the current day, three days back is a past day; both
		// must give the same toast.
		pick(Calendar.HOUR_OF_DAY, -2);
		assertEquals("不能选择过去时间", Jobs.toast());
		pick(Calendar.DATE, -3);
		assertEquals("不能选择过去时间", Jobs.toast());
		// Two days ahead is accepted; the server then stores state 2 for SO1 and the detail
		// finishes.
		pick(Calendar.DATE, 2);
		Jobs.idleUntil(() -> "预约成功".equals(Jobs.toast()));
		JSONObject order = server.find("serviceOrders", "orderID", "SO1");
		assertEquals("2 已预约", order.getString("state") + " " + order.getString("stateName"));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void detailOpenedAloneGoesBackToLogin() {
		// The Intent holds only serviceOrderId, with no login done in this test.
		Intent push = new Intent().putExtra("serviceOrderId", "SO1");
		VIPServiceOrderDetialUI detail = Robolectric.buildActivity(VIPServiceOrderDetialUI.class, push).setup().get();
		Jobs.click(detail, R.id.back);
		Jobs.next(LoginUI.class);
	}

	/** The screen that the tab host shows (Robolectric's TabHost starts none). */
	private static Activity tab(OrderTabUI tabs) {
		TabHost host = tabs.getTabHost();
		return Jobs.start(shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent());
	}

	/** The order list of the page shown. */
	private static ListView list(Activity orders) {
		// Pending main-looper work runs before the pager's current page is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) orders.findViewById(R.id.cloud_vip_serviceordervp);
		View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
		return (ListView) page.findViewById(R.id.cloud_vip_serviceorder_f_mlv);
	}

	/** Picks now plus the amount of the Calendar field (DATE, HOUR_OF_DAY) in the open date and time dialog. */
	private static void pick(int field, int amount) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Calendar day = Calendar.getInstance();
		day.add(field, amount);
		// The dialog's view is expected to hold a group whose first child is the DatePicker and
		// second the TimePicker.
		ViewGroup pickers = (ViewGroup) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
		((DatePicker) pickers.getChildAt(0)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		TimePicker time = (TimePicker) pickers.getChildAt(1);
		// Hour and minute come from the shifted calendar, so an HOUR_OF_DAY offset moves the time
		// while a DATE offset keeps the current time on another day.
		time.setCurrentHour(day.get(Calendar.HOUR_OF_DAY));
		time.setCurrentMinute(day.get(Calendar.MINUTE));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the confirm handling, so the toast or the request has started before the
		// caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
