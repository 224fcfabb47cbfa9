/*
 * Drives the plate-scan, maintenance-centre and add-car flows as Robolectric tests, each starting
 * from a fresh server loaded from maintain.json and a plant already logged in on the home tab.
 * Each step clicks a view and takes the screen it opens from Jobs. Jobs.idleUntil waits for
 * anything filled from a server reply, such as list counts, toasts and dialogs. Assertions check
 * the screens and also the server's stored records through server.find, so what a screen did is
 * confirmed against the data. The helpers at the end feed a plate to the camera, read the newest
 * dialog, build a history row and accept a button's confirmation dialog.
 */
package com.normemex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.normemex.Jobs;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.MaintainListBean;
import com.normemex.cloud.enums.EnumTAB;
import com.normemex.cloud.ui.home.HomeUI;
import com.normemex.cloud.ui.home.MemoryCameraActivity;
import com.normemex.cloud.ui.home.maintain.AddCarUI;
import com.normemex.cloud.ui.home.maintain.CarCheckUI;
import com.normemex.cloud.ui.home.maintain.MaintainHistoryUI;
import com.normemex.cloud.ui.home.maintain.MaintainUI;
import com.normemex.cloud.ui.home.maintain.PlateScanConfirm;
import com.normemex.cloud.ui.home.oil.CarEmissionSelectUI;
import com.normemex.cloud.ui.home.oil.CarModelsSecletUI;
import com.normemex.cloud.ui.home.oil.CarSelectUI;
import com.normemex.cloud.ui.home.oil.CarTypeSelectedUI;
import com.normemex.cloud.ui.home.oil.CarYearSelectUI;
import com.normemex.cloud.ui.home.oil.CommercialCarAudiSelectedUI;
import com.normemex.cloud.ui.home.oil.CommercialCarBrandSelectedUI;
import com.normemex.cloud.ui.home.oil.CommercialCarSelectedUI;
import com.normemex.cloud.ui.home.oil.CommercialOnlyCarVersionUI;

import stubserver.StubServer;

/** J05 plate scan, J06 maintenance centre, J07 adding a car, from the home tab against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MaintainJobTest {

	/**
	 * Made again in every setUp and stopped in tearDown; tests read and change its records
	 * directly to check what the app sent.
	 */
	private StubServer server;
	/**
	 * The home tab every test starts from.
	 */
	private HomeUI home;

	@Before
	public void setUp() {
		// Every car, customer, repair and vehicle id asserted below has to exist in this fixture
		// for the assertions to hold.
		server = Jobs.server("maintain.json");
		// Logs in with the fixture's account and switches to TAB1, so each test opens its flow
		// from the home screen.
		home = Jobs.tab(Jobs.login("13900000009", "pw-9"), EnumTAB.TAB1);
	}

	@After
	public void tearDown() {
		// Runs after every test, so the next test's setUp builds its own server from the fixture.
		Jobs.stop(server);
	}

	@Test
	public void plateScanFindsTheCarsRecords() {
		Jobs.click(home, R.id.ll_cloud_home_scan);
		MemoryCameraActivity camera = Jobs.next(MemoryCameraActivity.class);
		// The camera shows the refused-engine hint. The test depends on that refusal, and hands
		// results to getResult itself.
		assertTrue(Jobs.text(camera, R.id.tv_plate_hint).startsWith("识别引擎授权失败"));
		Jobs.click(camera, R.id.rb_conservelist_select);

		// Behind the refused engine: no plate read offers only a rescan, which opens a new camera.
		camera.getResult(new String[4], null);
		// An array of four nulls gives no plate, so the confirm screen shows its cannot-read
		// message and hides exitBtn0, leaving only the rescan button.
		PlateScanConfirm confirm = Jobs.next(PlateScanConfirm.class);
		assertEquals("未能识别车辆号牌，请将取景框对准车辆号牌！", Jobs.text(confirm, R.id.tv_plateNum));
		assertEquals(View.GONE, confirm.findViewById(R.id.exitBtn0).getVisibility());
		// Called directly with a null view; it must finish the old camera and open a new one,
		// which the later scans use.
		confirm.exitbutton1(null);
		assertTrue(camera.isFinishing());
		camera = Jobs.next(MemoryCameraActivity.class);

		// A plate the plant has no car of: the notice.
		confirm = scan(camera, "粤A99999");
		// dialogMessage returns null until some dialog exists, so this waits for the no-records
		// notice to appear.
		Jobs.idleUntil(() -> "对不起，没有该车辆相关的养护记录信息".equals(dialogMessage()));

		// A plate of two owners: the list filtered on it.
		confirm = scan(camera, "粤A22222");
		// The confirm screen finishes only after the server's answer has decided where to go next.
		Jobs.idleUntil(confirm::isFinishing);
		MaintainUI list = Jobs.next(MaintainUI.class);
		// The scanned plate is carried into the list's search field as its filter.
		assertEquals("粤A22222", Jobs.text(list, R.id.et_maintain));
		// Two cars share this plate, one per owner, so the filtered list has two rows.
		Jobs.idleUntil(() -> Jobs.adapter(list, R.id.xlv_maintain).getCount() == 2);

		// A plate of one car here (another plant's car does not count): its history.
		confirm = scan(camera, "粤A11111");
		Jobs.idleUntil(confirm::isFinishing);
		// The next screen is read as an Intent rather than started; its MaintainListBean extra has
		// to name car A1.
		Intent history = Jobs.nextIntent();
		assertEquals(MaintainHistoryUI.class.getName(), history.getComponent().getClassName());
		assertEquals("A1", ((MaintainListBean) history.getSerializableExtra("MaintainListBean")).getCarID());
	}

	@Test
	public void maintenanceCentreKeepsACarsRecords() throws Exception {
		Jobs.click(home, R.id.ll_keep);
		MaintainUI list = Jobs.next(MaintainUI.class);
		// Three cars in the unfiltered list; searching by owner name below narrows it to one.
		Jobs.idleUntil(() -> Jobs.adapter(list, R.id.xlv_maintain).getCount() == 3);
		Jobs.type(list, R.id.et_maintain, "王一");
		Jobs.click(list, R.id.btn_search);
		Jobs.idleUntil(() -> Jobs.adapter(list, R.id.xlv_maintain).getCount() == 1);
		Jobs.itemClick(list, R.id.xlv_maintain, 0);
		MaintainHistoryUI history = Jobs.next(MaintainHistoryUI.class);
		Jobs.idleUntil(() -> Jobs.adapter(history, R.id.xlv_maintain_history).getCount() == 2);
		// Newest first; only the open record shows edit, delete and complete.
		assertEquals(View.VISIBLE, row(history, 0).findViewById(R.id.ll_showbtn).getVisibility());
		// Row 1 is the older, finished record, so its edit, delete and complete buttons are
		// hidden.
		assertEquals(View.GONE, row(history, 1).findViewById(R.id.ll_showbtn).getVisibility());

		// 添加养护记录: a new open record of the car, checked in on CarCheckUI.
		Jobs.click(history, R.id.tv_right);
		// The repair record must already be on the server when CarCheckUI starts, because the
		// repairID extra is looked up right away.
		Intent check = Jobs.started();
		assertEquals(CarCheckUI.class.getName(), check.getComponent().getClassName());
		JSONObject added = server.find("repairs", "repairID", check.getStringExtra("repairID"));
		assertEquals("A1", added.getString("carID"));
		assertEquals("0", added.getString("isFinished"));

		// Back on the history it is listed; deleting it, then completing H2.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(history);
		// Resuming the history reloads it from the server: the new record makes three rows, the
		// newest at position 0.
		Jobs.idleUntil(() -> Jobs.adapter(history, R.id.xlv_maintain_history).getCount() == 3);
		// Deletes row 0, the record just added, and accepts the confirmation dialog.
		confirm(row(history, 0), R.id.tv_delete);
		Jobs.idleUntil(() -> "删除成功".equals(Jobs.toast()) && Jobs.adapter(history, R.id.xlv_maintain_history).getCount() == 2);
		assertNull(server.find("repairs", "repairID", added.getString("repairID")));
		// With the added record gone, row 0 is H2, the open record; completing it must set
		// isFinished to "1" and hide its buttons.
		confirm(row(history, 0), R.id.tv_complete);
		Jobs.idleUntil(() -> "完成".equals(Jobs.toast()) && row(history, 0).findViewById(R.id.ll_showbtn).getVisibility() == View.GONE);
		assertEquals("1", server.find("repairs", "repairID", "H2").getString("isFinished"));

		// A record opens its report page, rendered from the record.
		Jobs.itemClick(history, R.id.xlv_maintain_history, 1);
		// Row 1 opens a report whose url extra the server serves. The page is fetched over HTTP
		// and must contain the plate, the time and the service item.
		String url = Jobs.nextIntent().getStringExtra("url");
		try (InputStream in = new URL(url).openStream()) {
			String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(page, page.contains("粤A11111") && page.contains("2026-01-05 10:00") && page.contains("机油保养"));
		}
	}

	@Test
	public void addsAPassengerCar() {
		// Passenger car is the type already selected, so btn_product goes straight on to the brand
		// list.
		Jobs.click(home, R.id.ll_keep);
		MaintainUI list = Jobs.next(MaintainUI.class);
		Jobs.click(list, R.id.tv_right);
		CarTypeSelectedUI type = Jobs.next(CarTypeSelectedUI.class);
		Jobs.click(type, R.id.btn_product);
		Activity brand = Jobs.next(CarSelectUI.class);
		Jobs.pick(brand, R.id.lv_cloud_car);
		Activity model = Jobs.next(CarModelsSecletUI.class);
		Jobs.pick(model, R.id.cloud_car_model_select_lv);
		Activity emission = Jobs.next(CarEmissionSelectUI.class);
		Jobs.pick(emission, R.id.cloud_car_year_select_lv);
		Activity year = Jobs.next(CarYearSelectUI.class);
		Jobs.pick(year, R.id.cloud_car_year_select_lv);
		// The pickers close each other; AddCarUI has the choice.
		assertTrue(type.isFinishing() && brand.isFinishing() && model.isFinishing() && emission.isFinishing() && year.isFinishing());
		// The year pick returns to the add screen, which shows brand and year from the choices.
		AddCarUI add = Jobs.next(AddCarUI.class);
		assertEquals("大众", Jobs.text(add, R.id.et_add_car_model));
		assertEquals("2016", Jobs.text(add, R.id.et_add_car_year));

		// Checks refuse before any request.
		Jobs.type(add, R.id.et_add_car_num, "A1234");
		// "A1234" has no province and fails the plate check, giving the plate-error toast.
		Jobs.click(add, R.id.tv_submit);
		assertEquals("车牌号错误，请输入正确的车牌号", Jobs.toast());
		// Stored below as 京B55555, so a province prefix is added to the typed number.
		Jobs.type(add, R.id.et_add_car_num, "B55555");
		// A three-digit phone fails the phone check.
		Jobs.type(add, R.id.et_add_car_phone, "123");
		Jobs.click(add, R.id.tv_submit);
		assertEquals("请填写正确的联系电话", Jobs.toast());

		// A new owner's car: stored with its catalogue vehicle, then listed.
		Jobs.type(add, R.id.et_add_car_phone, "13900000077");
		Jobs.type(add, R.id.et_add_car_name, "赵六");
		Jobs.click(add, R.id.tv_submit);
		// The add screen finishes only when the server accepts the car.
		Jobs.idleUntil(add::isFinishing);
		assertEquals("添加成功", Jobs.toast());
		JSONObject car = server.find("cars", "carNum", "京B55555");
		// vehicleId V1 is the catalogue vehicle reached by the first pick on each picker screen.
		assertEquals("V1", car.getString("vehicleId"));
		// The phone is new, so a customer record is created under the name typed.
		assertEquals("赵六", server.find("customers", "customerID", car.getString("customerID")).getString("name"));
		Jobs.type(list, R.id.et_maintain, "13900000077");
		Jobs.click(list, R.id.btn_search);
		Jobs.idleUntil(() -> Jobs.adapter(list, R.id.xlv_maintain).getCount() == 1);
		// Searching by the new owner's phone finds exactly the car just stored.
		assertEquals(car.getString("carID"), ((MaintainListBean) Jobs.adapter(list, R.id.xlv_maintain).getItem(0)).getCarID());
	}

	@Test
	public void addsACommercialVehicleThroughItsVersions() {
		Jobs.click(home, R.id.ll_keep);
		Jobs.click(Jobs.next(MaintainUI.class), R.id.tv_right);
		CarTypeSelectedUI type = Jobs.next(CarTypeSelectedUI.class);
		// Switches to commercial, which needs a vehicle type picked before going on.
		type.findViewById(R.id.rb_commercial_car).performClick();
		Jobs.click(type, R.id.btn_product);
		// Pressing on without a type gives the type-required toast and opens nothing.
		assertEquals("请选择商用车类型", Jobs.toast());
		Jobs.pick(type, R.id.gv_cay_type_item);
		Jobs.click(type, R.id.btn_product);
		Activity brands = Jobs.next(CommercialCarBrandSelectedUI.class);
		Jobs.pick(brands, R.id.gv_hot_brand);
		Activity lines = Jobs.next(CommercialCarAudiSelectedUI.class);
		Jobs.pick(lines, R.id.cloud_audi_selected_list);
		// The line pick is read as an Intent, so its factory extra can be checked before
		// Jobs.start opens it.
		Intent next = Jobs.nextIntent();
		assertEquals("一汽解放", next.getStringExtra("factory"));
		Activity sales = Jobs.start(next);
		// "J6P 420马力" has two versions: the next screen lists them.
		Jobs.idleUntil(() -> Jobs.adapter(sales, R.id.xlv_cloud_commmercial_car_list).getCount() == 2);
		Jobs.itemClick(sales, R.id.xlv_cloud_commmercial_car_list, 1);
		Activity versions = Jobs.next(CommercialOnlyCarVersionUI.class);
		Jobs.idleUntil(() -> Jobs.adapter(versions, R.id.xlv_cloud_commmercial_car_list).getCount() == 2);
		// The second version of the second sale item carries levelId L3 into AddCarUI.
		Jobs.itemClick(versions, R.id.xlv_cloud_commmercial_car_list, 1);
		AddCarUI add = Jobs.next(AddCarUI.class);
		assertEquals("L3", add.getIntent().getStringExtra("levelId"));
		Jobs.type(add, R.id.et_add_car_num, "D66888");
		// This phone belongs to the fixture's customer C1, so no name is needed and no new
		// customer is made.
		Jobs.type(add, R.id.et_add_car_phone, "13900000001");
		Jobs.click(add, R.id.tv_submit);
		Jobs.idleUntil(add::isFinishing);
		// The owner is found by phone; the car keeps its type and levelId.
		JSONObject car = server.find("cars", "carNum", "京D66888");
		assertEquals("C1", car.getString("customerID"));
		assertEquals("1", car.getString("carType"));
		assertEquals("L3", car.getString("levelId"));
	}

	/** Hands a plate to the camera (behind the refused engine) and confirms it on the next screen. */
	private static PlateScanConfirm scan(MemoryCameraActivity camera, String plate) {
		// Second element is the plate colour.
		camera.getResult(new String[] {plate, "蓝"}, null);
		PlateScanConfirm confirm = Jobs.next(PlateScanConfirm.class);
		assertEquals("该车的车牌号为：" + plate, Jobs.text(confirm, R.id.tv_plateNum));
		// exitBtn0 accepts the plate and starts the server lookup.
		Jobs.click(confirm, R.id.exitBtn0);
		return confirm;
	}

	private static String dialogMessage() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Null until some dialog has been shown, so callers can poll it.
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	private static View row(Activity screen, int i) {
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.xlv_maintain_history);
		// A null convertView makes the adapter build a fresh row from its current data, so
		// visibility checks reflect the latest reload.
		return Jobs.adapter(screen, R.id.xlv_maintain_history).getView(i, null, list);
	}

	private static void confirm(View row, int button) {
		// performClick returns true only when a click listener is set, so this fails if the row's
		// button has no handler.
		assertTrue(row.findViewById(button).performClick());
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}
}
