package com.normemex.cloud.ui.home.maintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.normemex.Jobs;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.GetQRCodesBean;
import com.normemex.cloud.beans.MaintainHistoryBean;
import com.normemex.cloud.beans.RepairMenuBean;
import com.normemex.cloud.enums.EnumTAB;
import com.normemex.cloud.ui.home.HomeScanUI;
import com.normemex.cloud.ui.home.HomeUI;
import com.normemex.cloud.ui.home.MemoryCameraActivity;
import com.normemex.cloud.ui.home.message.MessageListUI;
import com.normemex.cloud.ui.home.message.MessageUI;
import com.normemex.ui.WebUI;
import com.normemex.utils.LocationUtils;

import stubserver.StubServer;

/** J08 check-in, J09 oil-barrel codes, J10 problem report and the checklist, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CheckInJobTest {

	private StubServer server;
	private HomeUI home;

	@Before
	public void setUp() {
		server = Jobs.server("checkin.json");
		home = Jobs.tab(Jobs.login("13900000010", "pw-10"), EnumTAB.TAB1);
	}

	@After
	public void tearDown() {
		Jobs.stop(server);
		System.clearProperty("baidu.location.lat");
		System.clearProperty("baidu.location.lng");
		System.clearProperty("baidu.location.addr");
	}

	@Test
	public void j08CheckInSavesTheFormOnTheRecord() throws Exception {
		CarCheckUI check = checkIn(0, "H1");
		Jobs.idleUntil(() -> "王一".equals(Jobs.text(check, R.id.et_car_check_cusname)));
		assertEquals("粤", Jobs.text(check, R.id.tv_car_check_pro));
		assertEquals("A11111", Jobs.text(check, R.id.et_car_check_num));
		assertEquals("40000", Jobs.text(check, R.id.tv_car_last_kmnum));
		// The layout's ID-card settings panel (IDCardCfg's) is not part of the form.
		assertFalse(check.findViewById(R.color.butlog).isShown());

		// The pickers: a customer source; no technicians gives the notice, then one is picked.
		Jobs.click(check, R.id.ll_car_customer_from);
		pick(check, 1);
		assertEquals("老客户转介绍", Jobs.text(check, R.id.tv_car_customer_from));
		Jobs.click(check, R.id.ll_car_technician);
		Jobs.idleUntil(() -> ShadowAlertDialog.getLatestDialog() != null
				&& "暂无技师信息，可在员工管理中添加！".equals(String.valueOf(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage())));
		server.add("plantPersons", JSONObject.parseObject("{\"plantId\":\"P9\",\"plantPersonId\":\"T1\",\"plantPersonName\":\"李师傅\"}"));
		Jobs.click(check, R.id.ll_car_technician);
		pick(check, 0);
		assertEquals("李师傅", Jobs.text(check, R.id.tv_car_technician));

		// The plate camera (behind the refused engine) hands back a plate.
		Jobs.click(check, R.id.btn_search);
		MemoryCameraActivity camera = Jobs.next(MemoryCameraActivity.class);
		camera.getResult(new String[] {"粤A12345", "蓝"}, null);
		handBack(check, camera);
		assertEquals("A12345", Jobs.text(check, R.id.et_car_check_num));

		// The form's checks refuse before any request.
		Jobs.type(check, R.id.et_car_check_num, "A123");
		Jobs.click(check, R.id.tv_car_check_confirm);
		assertEquals("请填写正确的车牌号", Jobs.toast());
		Jobs.type(check, R.id.et_car_check_num, "A12345");
		Jobs.type(check, R.id.et_car_check_kmnum, "");
		Jobs.click(check, R.id.tv_car_check_confirm);
		assertEquals("请填写本次行驶里程", Jobs.toast());

		// Saved on the record, the owner and the car; the record's report page follows.
		Jobs.type(check, R.id.et_car_check_kmnum, "52000");
		Jobs.type(check, R.id.et_car_check_amount_offline, "380");
		Jobs.click(check, R.id.tv_car_check_confirm);
		Jobs.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		String report = Jobs.nextIntent().getStringExtra("url");
		JSONObject r = server.find("repairs", "repairID", "H1");
		assertEquals("粤A12345", r.getString("carNum"));
		assertEquals("2", r.getString("customerSourceID"));
		assertEquals("T1", r.getString("plantPersonID"));
		assertEquals("380", r.getString("totalAmount"));
		assertEquals("粤A12345", server.find("cars", "carID", "A1").getString("carNum"));
		assertEquals("52000", server.find("cars", "carID", "A1").getString("distance"));
		String page = page(report);
		assertTrue(page, page.contains("52000") && page.contains("李师傅"));
	}

	@Test
	public void j09BindsTheOrdersOilBarrelCodes() throws Exception {
		CarCheckUI check = checkIn(1, "H2");
		// An online order: order amount plus the other amount.
		assertEquals("658.0", Jobs.text(check, R.id.et_car_check_amount_total));
		Jobs.click(check, R.id.tv_car_check_confirm);
		Jobs.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		ScanQRCodeUI scan = Jobs.next(ScanQRCodeUI.class);
		Jobs.idleUntil(() -> Jobs.text(scan, R.id.tv_scan_tips).startsWith("本订单使用了2桶机油"));

		// One scan collects several codes; a used code and another product's do not count.
		Jobs.click(scan, R.id.ll_scan_start);
		HomeScanUI scanner = Jobs.next(HomeScanUI.class);
		shadowOf(scanner).setCallingActivity(scan.getComponentName());
		for (String code : new String[] {"Q1", "Q3", "Q4", "Q2"}) {
			scanner.handleResult(code);
		}
		Jobs.click(scanner, R.id.tv_scan_hint);
		handBack(scan, scanner);
		Jobs.idleUntil(() -> scan.findViewById(R.id.tv_scan_confirm).getVisibility() == View.VISIBLE);
		ListAdapter codes = ((ListView) scan.findViewById(R.id.nslv_qrcode)).getAdapter();
		assertEquals(4, codes.getCount());
		assertEquals("无效：已被使用", ((GetQRCodesBean.MyQRCodes) codes.getItem(1)).getIsValued());

		// Bound: the valid codes are used by the order; the report opens.
		Jobs.click(scan, R.id.tv_scan_confirm);
		Jobs.idleUntil(scan::isFinishing);
		assertTrue(Jobs.nextIntent().getStringExtra("url").contains("repairID=H2"));
		assertEquals("O1", server.find("barrelCodes", "code", "Q2").getString("usedByOrder"));
		assertEquals("", server.find("barrelCodes", "code", "Q4").getString("usedByOrder"));
	}

	@Test
	public void j10UploadsGeotaggedProblemPhotos() throws Exception {
		CarCheckUI check = checkIn(1, "H3");
		Jobs.click(check, R.id.tv_car_check_confirm);
		Jobs.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		ExceptionHandleUI report = Jobs.next(ExceptionHandleUI.class);
		Jobs.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		Jobs.click(report, R.id.tv_confirm);
		Jobs.idleUntil(() -> "请拍摄或选择图片".equals(Jobs.toast()));

		// A camera shot at a location fix: watermarked, saved with its XML beside it.
		System.setProperty("baidu.location.lat", "22.54");
		System.setProperty("baidu.location.lng", "113.95");
		System.setProperty("baidu.location.addr", "深圳市南山区科技园");
		LocationUtils.refresh();
		Jobs.idleUntil(() -> "深圳市南山区科技园".equals(LocationUtils.getAddress()));
		Jobs.click(report, R.id.tv_car_check_camera1);
		ShadowActivity.IntentForResult shot = shadowOf(report).getNextStartedActivityForResult();
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		shadowOf(report.getContentResolver()).registerInputStream(output, new FileInputStream("stubs/server/files/oil.png"));
		shadowOf(report).receiveResult(shot.intent, Activity.RESULT_OK, null);
		File[] xml = new File(Environment.getExternalStorageDirectory(), "样例图库").listFiles((d, n) -> n.endsWith(".xml"));
		assertEquals(1, xml.length);

		// The album: a picture without its XML is refused; the shot (with its XML) is taken.
		Jobs.click(report, R.id.tv_car_check_photo2);
		album(report, new File("stubs/server/files/oil.png"));
		assertEquals("请选择正确的图片", Jobs.toast());
		Jobs.click(report, R.id.tv_car_check_photo2);
		album(report, new File(xml[0].getPath().replace(".xml", ".jpg")));

		Jobs.click(report, R.id.tv_confirm);
		Jobs.idleUntil(report::isFinishing);
		assertEquals("图片上传成功", Jobs.toast());
		assertEquals(WebUI.class.getName(), Jobs.nextIntent().getComponent().getClassName());
		JSONObject pic = server.find("repairs", "repairID", "H3").getJSONArray("errorPics").getJSONObject(1);
		assertEquals("深圳市南山区科技园", pic.getString("address"));
		assertEquals("22.54", pic.getString("lat"));
		assertTrue(page(pic.getString("url")).length() > 0);
	}

	@Test
	public void checklistSavesAMenusChecksForTheReport() throws Exception {
		// 花纹 has a check whose value ends its text.
		server.find("repairMenus", "repairMenuID", "RM1").getJSONArray("items").getJSONObject(1).getJSONArray("checks")
				.add(JSONObject.parseObject("{\"repairItemCheckID\":\"RC9\",\"repairItemCheckContent\":\"剩余(3)\"}"));
		// The message that names the checklist opens it on its record.
		Jobs.click(home, R.id.iv_message);
		MessageUI types = Jobs.next(MessageUI.class);
		Jobs.pick(types, R.id.cloud_news_center_type_list);
		Jobs.pick(Jobs.next(MessageListUI.class), R.id.xlv_cloud_message_list);
		CarRepairUI checklist = Jobs.next(CarRepairUI.class);
		ExpandableListView groups = checklist.findViewById(R.id.elv_car_repair);
		ExpandableListAdapter items = groups.getExpandableListAdapter();
		Jobs.idleUntil(() -> items.getGroupCount() == 2);
		ListAdapter rows = groups.getAdapter();
		View head = rows.getView(0, null, groups);
		Jobs.idleUntil(() -> "车牌号：粤A11111".equals(((TextView) head.findViewById(R.id.tv_car_repair_head_num)).getText().toString()));
		View footer = rows.getView(rows.getCount() - 1, null, groups);
		tap(footer, R.id.tv_car_repair_footer);
		assertEquals("请选择胎压", Jobs.toast());

		items.getChildView(0, 1, false, null, groups).performClick();
		items.getChildView(1, 0, false, null, groups).performClick();
		tap(footer, R.id.tv_car_repair_footer);
		Jobs.idleUntil(() -> "确认成功".equals(Jobs.toast()));
		assertEquals("RC2", server.find("repairs", "repairID", "H1").getJSONObject("checks").getJSONArray("RM1").getJSONObject(0)
				.getString("repairItemCheckID"));
		String page = page(server.url("report", "repairID", "H1", "c", server.find("users", "plantId", "P9").getString("c")));
		assertTrue(page, page.contains("轮胎：胎压 偏低(2.0)bar；花纹 正常"));

		// The values typed on the keyboard into the checks' fields are saved with their texts.
		assertEquals("2.05", key(items.getChildView(0, 1, false, null, groups), KeyEvent.KEYCODE_5));
		View left = items.getChildView(1, 2, false, null, groups);
		left.performClick();
		key(left, KeyEvent.KEYCODE_5);
		confirm(footer);
		JSONObject saved = server.find("repairs", "repairID", "H1").getJSONObject("checks");
		assertEquals("偏低(2.05)bar", saved.getJSONArray("RM1").getJSONObject(0).getString("repairItemCheckContent"));
		assertEquals("剩余(35)", saved.getJSONArray("RM1").getJSONObject(1).getString("repairItemCheckContent"));

		// Another menu that fails to load leaves the shown menu's checks to be confirmed under it.
		server.remove("repairMenus", server.find("repairMenus", "repairMenuID", "RM2"));
		Jobs.itemClick(checklist, R.id.gv_car_repair, 1);
		Jobs.idleUntil(() -> "检查分类不存在".equals(Jobs.toast()));
		items.getChildView(1, 1, false, null, groups).performClick();
		confirm(footer);
		assertEquals("RC4", saved.getJSONArray("RM1").getJSONObject(1).getString("repairItemCheckID"));
		assertFalse(saved.containsKey("RM2"));
		assertEquals("1", ((RepairMenuBean) Jobs.adapter(checklist, R.id.gv_car_repair).getItem(1)).getIsRed());
	}

	/** Types the key on the focused end of the check row's first field; returns the field's text. */
	private static String key(View row, int code) {
		EditText field = row.findViewById(R.id.et_car_repair_child_item1);
		assertTrue(field.requestFocus());
		field.setSelection(field.length());
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		return field.getText().toString();
	}

	/** Taps the checklist's confirm footer and waits for the reply, which must be a success. */
	private static void confirm(View footer) {
		ShadowToast.reset();
		tap(footer, R.id.tv_car_repair_footer);
		Jobs.idleUntil(() -> Jobs.toast() != null);
		assertEquals("确认成功", Jobs.toast());
	}

	/** From the home tab: the maintenance centre, car row i, the edit of its record repairID; returns the form. */
	private CarCheckUI checkIn(int i, String repairID) {
		Jobs.click(home, R.id.ll_keep);
		MaintainUI centre = Jobs.next(MaintainUI.class);
		Jobs.idleUntil(() -> Jobs.adapter(centre, R.id.xlv_maintain).getCount() == 2);
		Jobs.itemClick(centre, R.id.xlv_maintain, i);
		MaintainHistoryUI history = Jobs.next(MaintainHistoryUI.class);
		ListAdapter rows = Jobs.adapter(history, R.id.xlv_maintain_history);
		Jobs.idleUntil(() -> rows.getCount() > 0);
		for (int r = 0; r < rows.getCount(); r++) {
			if (repairID.equals(((MaintainHistoryBean) rows.getItem(r)).getCarRepairID())) {
				tap(rows.getView(r, null, history.findViewById(R.id.xlv_maintain_history)), R.id.tv_edit);
			}
		}
		CarCheckUI check = Jobs.next(CarCheckUI.class);
		Jobs.idleUntil(() -> !Jobs.text(check, R.id.et_car_check_cusname).isEmpty());
		return check;
	}

	/** Waits for the picker that screen opened, taps its row i and hands the choice back. */
	private static void pick(Activity screen, int i) {
		Jobs.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Activity picker = Jobs.next(SingleSelectedDailogActivity.class);
		ListView list = picker.findViewById(R.id.lv_technician_list);
		tap(list.getAdapter().getView(i, null, list), R.id.ll_technician_name);
		handBack(screen, picker);
	}

	/** Hands the result that done set back to screen, which started it for a result (plain starts are listed too). */
	private static void handBack(Activity screen, Activity done) {
		assertTrue(done.isFinishing());
		ShadowActivity.IntentForResult request;
		do {
			request = shadowOf(screen).getNextStartedActivityForResult();
		} while (!done.getComponentName().equals(request.intent.getComponent()));
		shadowOf(screen).receiveResult(request.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	/** Answers the album that screen opened with a picture file. */
	private static void album(Activity screen, File picture) {
		ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture.getAbsoluteFile())));
	}

	private static void tap(View row, int id) {
		assertTrue(row.findViewById(id).performClick());
	}

	private static String page(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
