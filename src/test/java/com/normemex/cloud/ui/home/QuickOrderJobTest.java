/*
 * Drives the app's screens under Robolectric through the Jobs helpers against a StubServer loaded
 * from quickorder.json, then checks both the screens and the server's records. The quick-order
 * path runs from a plate read in MemoryCameraActivity, through the customer's SMS code, the oil
 * list, order confirmation, coupon choice and payment, to the service-order detail. Other tests
 * cover classified oils with cancellation, the ShowResultActivity branches chosen by its IntentTag
 * extra, and the ID-card type config file. Each flow needs camera before plate, and codeSent
 * before login. Screens started for a result get that result back by hand through receiveResult.
 */
package com.normemex.cloud.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.normemex.Jobs;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.CarBean;
import com.normemex.cloud.beans.SendVINBean;
import com.normemex.cloud.enums.EnumTAB;
import com.normemex.cloud.ui.home.customer.CustomerInfoUI;
import com.normemex.cloud.ui.home.oil.CarSelsectList;
import com.normemex.cloud.ui.home.passportreader.sdk.CameraActivity;
import com.normemex.cloud.ui.home.passportreader.sdk.ShowResultActivity;
import com.normemex.cloud.ui.home.passportreader.sdk.VINResultChooseUI;
import com.normemex.cloud.ui.home.quickorder.CarChoiceUI;
import com.normemex.cloud.ui.home.quickorder.ClassifyOilUI;
import com.normemex.cloud.ui.home.quickorder.CustomerPhoneUI;
import com.normemex.cloud.ui.home.quickorder.OrderConfirmUI;
import com.normemex.cloud.ui.home.quickorder.PayCouponUI;
import com.normemex.cloud.ui.home.quickorder.PayUI;
import com.normemex.cloud.ui.home.quickorder.RecommendOilUI;
import com.normemex.cloud.ui.vip.serviceorder.VIPServiceOrderDetialUI;

import dalbelia.idcard.android.IDCardCfg;
import stubserver.StubServer;

/** J11 quick order, J12 VIN recognition to the oil, and the ID-card type setting. */
@RunWith(RobolectricTestRunner.class)
public class QuickOrderJobTest {

	/**
	 * JUnit builds a new test instance for each test method, so every test gets its own server
	 * loaded from quickorder.json; login reads SMS codes from it.
	 */
	private final StubServer server = Jobs.server("quickorder.json");

	@After
	public void tearDown() {
		// Stops this test's server so that the next test's instance can start its own.
		Jobs.stop(server);
	}

	@Test
	public void quickOrderIsPaidAndBecomesAServiceOrder() throws Exception {
		MemoryCameraActivity camera = camera("13900000009", "pw-9");
		plate(camera, "粤A11111");
		CustomerPhoneUI phone = Jobs.next(CustomerPhoneUI.class);
		Jobs.click(phone, R.id.tv_confirm);
		// Confirming with an empty code field is refused locally, before any code is sent.
		assertEquals("请输入验证码", Jobs.toast());
		codeSent(phone);
		Jobs.type(phone, R.id.et_customer_phone_code, "12345");
		Jobs.click(phone, R.id.tv_confirm);
		// The wrong code is rejected by the server, so the test waits for the toast instead of
		// asserting at once.
		Jobs.idleUntil(() -> "验证码错误".equals(Jobs.toast()));
		login(phone, "13900000001");

		// The oils of the car's level and viscosity, a row a series; one series' cans on the order.
		RecommendOilUI oils = Jobs.next(RecommendOilUI.class);
		// The rows load asynchronously, so the test waits for the count rather than reading it
		// once.
		Jobs.idleUntil(() -> adapter(oils, R.id.lv_cloud_customer_oil).getCount() == 2);
		itemClick(oils, R.id.lv_cloud_customer_oil, 0);
		OrderConfirmUI confirm = Jobs.next(OrderConfirmUI.class);
		Jobs.idleUntil(() -> adapter(confirm, R.id.nslv_product).getCount() == 2);
		add(confirm, R.id.nslv_product, 0);
		// One can added to the order gives a payable total of 398.
		assertEquals("实付金额：¥398", Jobs.text(confirm, R.id.tv_pay_price));
		// The only can on the order stays: its row shows the count again, and removing it is refused.
		View first = row(confirm, R.id.nslv_product, 0);
		assertEquals("1", ((TextView) first.findViewById(R.id.tv_count)).getText().toString());
		// performClick returns true only when the delete icon has a listener. The count staying at
		// 1 and the unchanged total show that the removal was refused.
		assertTrue(first.findViewById(R.id.iv_del).performClick());
		assertEquals("已经是最后一件商品了哦", Jobs.toast());
		assertEquals("实付金额：¥398", Jobs.text(confirm, R.id.tv_pay_price));

		// The customer's threshold coupons: one met, one not; the chosen one comes off.
		Jobs.click(confirm, R.id.ll_coupon);
		// The coupon screen is started for a result. The test starts it from the recorded intent
		// and delivers its result to confirm at 105, as Robolectric does not route it.
		Intent pick = Jobs.nextIntent();
		PayCouponUI coupons = (PayCouponUI) Jobs.start(pick);
		Jobs.idleUntil(() -> "可用满减券（2）".equals(Jobs.text(coupons, R.id.tv_coupon_pay_size)));
		// The second coupon's threshold is not met, so its radio button is hidden.
		assertEquals(View.GONE, row(coupons, R.id.lv_pay_coupon, 1).findViewById(R.id.rb_couponischose).getVisibility());
		row(coupons, R.id.lv_pay_coupon, 0).findViewById(R.id.ll_couponview).performClick();
		Jobs.click(coupons, R.id.tv_pay_coupon_submit);
		shadowOf(confirm).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
		// The chosen coupon takes 50 off: 398 becomes 348.
		assertEquals("实付金额：¥348", Jobs.text(confirm, R.id.tv_pay_price));

		Jobs.click(confirm, R.id.rb_service_order_confirm_yes);
		Jobs.click(confirm, R.id.btn_gotopay);
		// With an invoice selected, payment is refused until an invoice title is given.
		assertEquals("请填写发票抬头", Jobs.toast());
		Jobs.type(confirm, R.id.et_service_order_confirm_inv_title, "深圳某公司");
		Jobs.click(confirm, R.id.btn_gotopay);
		Jobs.idleUntil(confirm::isFinishing);
		JSONObject order = server.find("quickOrders", "carID", "A1");
		// Price and coupon state are joined into one string, so a single assertion checks both the
		// order total and that K1 was used.
		assertEquals("348 1", order.getString("price") + " " + server.find("coupons", "couponId", "K1").getString("used"));

		// Paid by opening the payment page, as the owner's phone does; then the service order.
		PayUI pay = Jobs.next(PayUI.class);
		Jobs.idleUntil(() -> "支付金额¥:348".equals(Jobs.text(pay, R.id.tv_pay_total)));
		Jobs.click(pay, R.id.btn_pay_success);
		// Before the server has recorded the payment, the first success tap only gives the
		// not-yet-paid toast.
		Jobs.idleUntil(() -> "订单尚未支付成功".equals(Jobs.toast()));
		// Opening the server's pay URL for this order marks it paid, the way the owner's phone
		// would; the page must say so.
		try (InputStream in = new URL(server.url("pay", "orderId", order.getString("orderId"))).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("支付成功"));
		}
		Jobs.click(pay, R.id.btn_pay_success);
		Jobs.idleUntil(pay::isFinishing);
		VIPServiceOrderDetialUI detail = Jobs.next(VIPServiceOrderDetialUI.class);
		Jobs.idleUntil(() -> "未处理".equals(Jobs.text(detail, R.id.cloud_vip_serdetial_state)));
		assertEquals("订单号：" + order.getString("serviceOrderId"), Jobs.text(detail, R.id.cloud_vip_serdetial_order));
		JSONObject service = server.find("serviceOrders", "orderID", order.getString("serviceOrderId"));
		// The service order belongs to customer C1 and carries the discounted price of 348.
		assertEquals("C1 348", service.getString("customerID") + " " + service.getString("price"));
	}

	@Test
	public void classifiedOilsForOneOfTwoOwnersThenCancelled() {
		MemoryCameraActivity camera = camera("13900000019", "pw-19");
		plate(camera, "粤A22222");
		CarChoiceUI cars = Jobs.next(CarChoiceUI.class);
		// Row 1 of the car list picks the second owner, whose phone gets the code.
		itemClick(cars, R.id.lv_carList, 1);
		CustomerPhoneUI phone = Jobs.next(CustomerPhoneUI.class);
		codeSent(phone);
		// After the countdown the code is sent again to the car's phone (its number field hidden).
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		Jobs.click(phone, R.id.btn_customer_phone_sendcode);
		codeSent(phone);
		login(phone, "13900000003");

		ClassifyOilUI oils = Jobs.next(ClassifyOilUI.class);
		Jobs.idleUntil(() -> adapter(oils, R.id.lv_cloud_oil).getCount() == 4);
		Jobs.click(oils, R.id.tv_pay);
		assertEquals("请选择产品", Jobs.toast());
		add(oils, R.id.lv_cloud_oil, 2);
		// Shown again (scrolled back), the row keeps the can chosen.
		assertEquals("1", ((TextView) row(oils, R.id.lv_cloud_oil, 2).findViewById(R.id.tv_count)).getText().toString());
		Jobs.click(oils, R.id.tv_pay);
		Jobs.idleUntil(oils::isFinishing);
		PayUI pay = Jobs.next(PayUI.class);
		// The one can chosen gives a payable amount of 268.
		Jobs.idleUntil(() -> "支付金额¥:268".equals(Jobs.text(pay, R.id.tv_pay_total)));
		Jobs.click(pay, R.id.tv_pay_cancel);
		Jobs.idleUntil(pay::isFinishing);
		assertEquals("订单取消成功", Jobs.toast());
		JSONObject order = server.find("quickOrders", "customerID", "C3");
		// After cancelling, the server's quick order for customer C3 has state 2.
		assertEquals("2", order.getString("state"));
	}

	@Test
	public void classifiedOilsWithNoCategoriesShowNoGoods() {
		server.list("catLogs").forEach(c -> server.remove("catLogs", c));
		MemoryCameraActivity camera = camera("13900000019", "pw-19");
		// The plate text holds two plates joined by a semicolon.
		plate(camera, "粤A22222;粤B00000"); // two plates read: the first is looked up
		itemClick(Jobs.next(CarChoiceUI.class), R.id.lv_carList, 1);
		CustomerPhoneUI phone = Jobs.next(CustomerPhoneUI.class);
		codeSent(phone);
		login(phone, "13900000003");

		ClassifyOilUI oils = Jobs.next(ClassifyOilUI.class);
		// With no categories there is no row count to wait for, so the test waits for the loading
		// dialog to close.
		Jobs.idleUntil(() -> !Utils.getUtils().isShowDialog());
		assertEquals(0, adapter(oils, R.id.lv_cloud_oil_classify).getCount());
		assertEquals(0, adapter(oils, R.id.lv_cloud_oil).getCount());
		Jobs.click(oils, R.id.tv_pay);
		assertEquals("请选择产品", Jobs.toast());
	}

	@Test
	public void vinRecognitionLeadsToTheOil() {
		Jobs.click(Jobs.tab(Jobs.login("13900000009", "pw-9"), EnumTAB.TAB1), R.id.ll_cloud_home_scanning_vin);
		// In the test environment the recognition engine's authorization fails, and the hint shows
		// that.
		assertTrue(Jobs.text(Jobs.next(CameraActivity.class), R.id.tv_vin_hint).startsWith("识别引擎授权失败"));

		// Behind the refused engine, tag 1: a plate the plant has no car of, so the owner's phone;
		// then the vehicles of the VIN's beginning.
		ShowResultActivity show = result("1", "粤A99999", "");
		Jobs.click(show, R.id.btn_vin_demand);
		assertEquals("请输入VIN码", Jobs.toast());
		Jobs.type(show, R.id.et_vin, "LSVAA418");
		Jobs.type(show, R.id.et_plate, "A99999");
		Jobs.click(show, R.id.btn_vin_demand);
		// A plate without its province character is refused.
		assertEquals("车牌号错误，请输入正确的车牌号", Jobs.toast());
		Jobs.type(show, R.id.et_plate, "粤A99999");
		Jobs.click(show, R.id.btn_vin_demand);
		Intent ask = started();
		CustomerPhoneUI phone = (CustomerPhoneUI) Jobs.start(ask);
		Jobs.click(phone, R.id.tv_confirm);
		assertEquals("请输入手机号", Jobs.toast());
		Jobs.type(phone, R.id.et_customer_phone_number, "13900000077");
		Jobs.click(phone, R.id.btn_customer_phone_sendcode);
		codeSent(phone);
		login(phone, "13900000077");
		// Logging in a new phone creates a customer record with a non-empty c value.
		assertTrue(server.find("customers", "phone", "13900000077").getString("c").length() > 0);
		// Hands the phone screen's result back to show, which started it for a result.
		shadowOf(show).receiveResult(ask, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
		// Row 1 of the chooser is vehicle V2, the id later read from the oil intent.
		choose(1);
		assertTrue(show.isFinishing());
		assertEquals("V2", vehicle(Jobs.nextIntent()));

		// Tag 2: the catalogue's vehicles for the VIN, chosen from a list even when one.
		ShowResultActivity byVin = result("2", "粤A99999", "LSVAB");
		Jobs.click(byVin, R.id.btn_vin_demand);
		// The VIN prefix LSVAB matches nothing in the catalogue.
		Jobs.idleUntil(() -> "未查询到该车辆，请修改重试".equals(Jobs.toast()));
		Jobs.type(byVin, R.id.et_vin, "LSVAA4180G2123456");
		Jobs.click(byVin, R.id.btn_vin_demand);
		choose(0);
		assertTrue(byVin.isFinishing());
		assertEquals("V1", vehicle(Jobs.nextIntent()));

		// Tag 3: the choice goes back to the customer screen's car row.
		CustomerInfoUI.carBean = new CarBean();
		ShowResultActivity forCustomer = result("3", "粤A99999", "LSVAA4182J0000001");
		Jobs.click(forCustomer, R.id.btn_vin_demand);
		choose(0);
		assertTrue(forCustomer.isFinishing());
		// ENG3 comes from the engine-number pair in the recognition text built by result.
		assertEquals("V2 2018 粤A99999 ENG3", CustomerInfoUI.carBean.getCarID() + " " + CustomerInfoUI.carBean.getCarTime() + " "
				+ CustomerInfoUI.vBean.getPlateNo() + " " + CustomerInfoUI.vBean.getEngineNo());
		CustomerInfoUI.carBean = null;
		CustomerInfoUI.vBean = null;
	}

	@Test
	public void idCardTypeIsSavedAndShownAgain() throws Exception {
		// External storage must be mounted for the config file to be written under it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		IDCardCfg cfg = Robolectric.buildActivity(IDCardCfg.class).setup().get();
		((RadioButton) cfg.findViewById(R.color.cardtype17)).setChecked(true);
		Jobs.click(cfg, R.color.butlog);
		assertEquals("设置成功", Jobs.toast());
		File file = new File(Environment.getExternalStorageDirectory(), "AndroidWT/idcard.cfg");
		// The saved file holds exactly this text. The second activity built next reads it and
		// re-checks the same radio button.
		assertEquals("1100==##END", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		cfg = Robolectric.buildActivity(IDCardCfg.class).setup().get();
		assertTrue(((RadioButton) cfg.findViewById(R.color.cardtype17)).isChecked());
	}

	/** Logs in and opens the plate camera from the home tab, set to the quick order. */
	private static MemoryCameraActivity camera(String account, String pwd) {
		// Logs in, opens the home tab and taps scan; rb_quickorder sets where the read plate
		// leads.
		Jobs.click(Jobs.tab(Jobs.login(account, pwd), EnumTAB.TAB1), R.id.ll_cloud_home_scan);
		MemoryCameraActivity camera = Jobs.next(MemoryCameraActivity.class);
		Jobs.click(camera, R.id.rb_quickorder);
		return camera;
	}

	/** The refused engine's stand-in: the plate read, on a thread of its own as the engine's, which the reply frees. */
	private static void plate(MemoryCameraActivity camera, String plate) {
		// getResult runs on its own thread, which the reply frees. The thread is a daemon so that,
		// if it never returns, it cannot keep the JVM running.
		Thread engine = new Thread(() -> camera.getResult(new String[] {plate, "蓝"}, null));
		engine.setDaemon(true);
		engine.start();
		// The test first waits for the camera to finish, then for the engine thread to end, so the
		// next screen is started before Jobs.next looks for it.
		Jobs.idleUntil(camera::isFinishing);
		Jobs.idleUntil(() -> !engine.isAlive());
	}

	/** Waits until the code is sent (the button counts down). */
	private static void codeSent(CustomerPhoneUI phone) {
		// A disabled send button means the countdown has started, which happens only after the
		// code was sent.
		Jobs.idleUntil(() -> !phone.findViewById(R.id.btn_customer_phone_sendcode).isEnabled());
	}

	/** Types the code the server keeps for the mobile and confirms. */
	private void login(CustomerPhoneUI phone, String mobile) {
		// The code is the one the server stored in smsCodes for this mobile.
		Jobs.type(phone, R.id.et_customer_phone_code, server.find("smsCodes", "mobile", mobile).getString("code"));
		Jobs.click(phone, R.id.tv_confirm);
		Jobs.idleUntil(phone::isFinishing);
	}

	/** ShowResultActivity as the VIN engine opens it. */
	private static ShowResultActivity result(String tag, String plate, String vin) {
		// recogResult is a comma-separated list of label:value pairs, among them the plate, the
		// VIN and the engine number.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowResultActivity.class).putExtra("IntentTag", tag)
				.putExtra("recogResult", "号牌号码:" + plate + ",车辆类型:小型轿车,所有人:王五,住址:深圳,品牌型号:大众朗逸,车辆识别代号:" + vin + ",发动机号码:ENG3");
		return (ShowResultActivity) Jobs.start(intent);
	}

	private static Intent started() {
		// The next screen is started asynchronously, so the test waits until one is recorded
		// before taking its intent.
		Jobs.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return Jobs.nextIntent();
	}

	/** Waits for the vehicle chooser and taps row i. */
	private static void choose(int i) {
		VINResultChooseUI chooser = (VINResultChooseUI) Jobs.start(started());
		itemClick(chooser, R.id.lv_scan_result_list, i);
	}

	private static String vehicle(Intent oil) {
		// The result must target CarSelsectList; the vehicle id is read from the SendVINBean
		// extra.
		assertEquals(CarSelsectList.class.getName(), oil.getComponent().getClassName());
		return ((SendVINBean) oil.getSerializableExtra("SendVINBean")).getVehicleId();
	}

	/** The list's own adapter (without its header rows). */
	@SuppressWarnings("unchecked")
	private static ListAdapter adapter(Activity screen, int id) {
		ListAdapter a = ((AdapterView<ListAdapter>) screen.findViewById(id)).getAdapter();
		// Unwrapping HeaderViewListAdapter makes counts and positions exclude header rows.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static View row(Activity screen, int id, int i) {
		// A null convertView makes the adapter inflate a fresh row, so the row shows the adapter's
		// current state rather than a recycled view.
		return adapter(screen, id).getView(i, null, (AdapterView<?>) screen.findViewById(id));
	}

	/** Adds one of the product in row i. */
	private static void add(Activity screen, int id, int i) {
		assertTrue(row(screen, id, i).findViewById(R.id.iv_add).performClick());
	}

	/** Taps item i of the list as the user does (the position counts the header rows). */
	@SuppressWarnings("unchecked")
	private static void itemClick(Activity screen, int id, int i) {
		AdapterView<ListAdapter> list = (AdapterView<ListAdapter>) screen.findViewById(id);
		// The header count shifts the list position. With one header and i = 1, position 2 is
		// clicked and the id passed is 1.
		int headers = list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getHeadersCount() : 0;
		list.performItemClick(list.getAdapter().getView(headers + i, null, list), headers + i, i);
	}
}
