/*
 * Exercises the account tab and each screen it opens, logging in through Jobs against a StubServer
 * built from account.json for every test. Most steps click a control, wait with Jobs.idleUntil for
 * a toast, a text or a finishing screen, and then read the server's own JSON records, such as the
 * P7 user held in user, to check what the app sent. Several tests change those records directly
 * before a screen loads to steer the app into another branch, such as a different user type, a
 * locked location or a newer app version. Picture choices are answered by pick, and the HTML pages
 * the app links to are fetched by page.
 */
package com.normemex.cloud.ui.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.normemex.Jobs;
import com.normemex.MyApplication;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.ExpandableListViewAdapter;
import com.normemex.cloud.beans.MyPointsCommodityIntBean;
import com.normemex.cloud.beans.VipMyPointEvaBean;
import com.normemex.cloud.enums.EnumTAB;
import com.normemex.cloud.ui.TabCloudUI;
import com.normemex.cloud.ui.vip.address.CloudAddressUI;
import com.normemex.cloud.ui.vip.address.LocateSuccessUI;
import com.normemex.cloud.ui.vip.myorder.VIPMyOrderUI;
import com.normemex.cloud.ui.vip.mypoints.VIPMyPointsUI;
import com.normemex.cloud.ui.vip.serviceorder.OrderTabUI;
import com.normemex.ui.LoginUI;
import com.normemex.ui.WebUI;

import stubserver.StubServer;

/** J32-J36, J38-J41: the account tab and the screens it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

	private StubServer server;
	/**
	 * The P7 user record as the server holds it, so tests can both alter it before a request and
	 * read back what a request stored.
	 */
	private JSONObject user;

	@Before
	public void setUp() {
		server = Jobs.server("account.json");
		user = server.find("users", "plantId", "P7");
	}

	@After
	public void tearDown() {
		Jobs.stop(server);
		// j36 sets these location properties; clearing them leaves later tests with no location
		// result, the state in which the locate screen still reports that it is locating.
		System.clearProperty("baidu.location.lat");
		System.clearProperty("baidu.location.lng");
		System.clearProperty("baidu.location.addr");
	}

	private VIPUI vip(String account, String pwd, String name) {
		// Logs in, opens the third tab and returns only once the shown name equals the expected
		// one, which means the user's data has arrived.
		VIPUI vip = Jobs.tab(Jobs.login(account, pwd), EnumTAB.TAB3);
		Jobs.idleUntil(() -> name.equals(Jobs.text(vip, R.id.cloud_vip_name)));
		return vip;
	}

	/** Answers the album (or camera) the screen opened with a picture. */
	private static void pick(Activity screen) {
		// The screen's request for a result is taken first, and the next activity start recorded
		// by the application is then discarded. A file URI for banner1.png is returned with
		// RESULT_OK as if the user had chosen that picture.
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Uri picture = Uri.fromFile(new File("stubs/server/files/banner1.png").getAbsoluteFile());
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picture));
	}

	private static String page(String url) throws Exception {
		// Fetches a URL the app would open and returns its body decoded as UTF-8, so pages served
		// by the server can be checked for their text.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void j32AccountTabOpensEachEntryAndGates() {
		VIPUI vip = vip("13900000007", "pw-7", "七号车行");
		int[] entries = {R.id.iv_set, R.id.ll_cloud_vip_information, R.id.ll_cloud_vip_myorder, R.id.ll_cloud_vip_serviceorder,
				R.id.ll_cloud_vip_vipinfo, R.id.ll_cloud_vip_address, R.id.ll_cloud_vip_services, R.id.ll_cloud_vip_account,
				R.id.ll_cloud_vip_center, R.id.ll_cloud_vip_min};
		Class<?>[] screens = {VIPSettingUI.class, VIPCenterUI.class, VIPMyOrderUI.class, OrderTabUI.class, VIPInfoUI.class,
				CloudAddressUI.class, VIPServiceProject.class, VIPAccountUI.class, WebUI.class, VIPUploadMinPicUI.class};
		// entries and screens are parallel arrays: clicking entries[i] must start screens[i], so
		// iv_set must start VIPSettingUI and ll_cloud_vip_min must start VIPUploadMinPicUI. Each
		// click is checked against the next started intent.
		for (int i = 0; i < entries.length; i++) {
			Jobs.click(vip, entries[i]);
			assertEquals(screens[i].getName(), Jobs.nextIntent().getComponent().getClassName());
		}

		// A user of type 2 in an alliance plant (type 2) is refused the services and the membership page.
		JSONObject p8 = server.find("users", "plantId", "P8");
		// The type is changed on the server record before the second login, so that login already
		// loads it.
		p8.put("userType", "2");
		VIPUI gated = vip("13900000008", "pw-8", "八号车行");
		Jobs.click(gated, R.id.ll_cloud_vip_services);
		assertEquals("该功能暂未开放", Jobs.toast());
		Jobs.click(gated, R.id.ll_cloud_vip_center);
		assertEquals("该功能暂未开放", Jobs.toast());
		// Neither refused entry started any screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// As type 6 the entries the code hides are gone and the centre stays shut.
		p8.put("userType", "6");
		// The running tab host is asked for the third tab again, which reloads the user with type
		// 6; ll_cloud_vip_min going GONE marks that the reload is done.
		VIPUI staff = Jobs.tab(TabCloudUI.getTabUI(), EnumTAB.TAB3);
		Jobs.idleUntil(() -> staff.findViewById(R.id.ll_cloud_vip_min).getVisibility() == View.GONE);
		for (int id : new int[] {R.id.ll_cloud_vip_myorder, R.id.ll_cloud_vip_services, R.id.ll_cloud_vip_standingbook,
				R.id.ll_cloud_vip_account, R.id.ll_cloud_vip_vipinfo, R.id.ll_cloud_vip_center}) {
			assertEquals(View.GONE, staff.findViewById(id).getVisibility());
		}
		Jobs.click(staff, R.id.ll_cloud_vip_information);
		// The information entry stays visible for this type, but clicking it starts nothing.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void j33MemberCentreChangesPictureEmailAndPassword() {
		VIPUI vip = vip("13900000007", "pw-7", "七号车行");
		Jobs.click(vip, R.id.ll_cloud_vip_information);
		VIPCenterUI centre = Jobs.next(VIPCenterUI.class);
		assertEquals("seven@example.com", Jobs.text(centre, R.id.vip_center_email));
		// Both values come from the server's records and show that the centre has loaded.
		assertEquals("900分", Jobs.text(centre, R.id.tv_cloud_vip_center_total));

		// A new picture from the album, cropped, is uploaded and becomes the user's picture.
		Jobs.click(centre, R.id.iv_cloud_vip_center_icon);
		// Tapping the picture opens a popup window; its album item is clicked directly on the
		// popup's content view.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_cloud_vip_center_album).performClick();
		pick(centre);
		Jobs.idleUntil(() -> "修改成功".equals(Jobs.toast()));
		// The stored thumbnail now points into the server's uploaded files.
		assertTrue(user.getString("thumbnail").contains("/files/"));

		// The e-mail is checked, stored, and the centre opened again shows it.
		Jobs.click(centre, R.id.cloud_vip_center_email);
		VIPEditEmailUI edit = Jobs.next(VIPEditEmailUI.class);
		assertEquals("seven@example.com", Jobs.text(edit, R.id.vip_change_email));
		// The three tries are an empty address, one with no dot in its domain and a valid one. The
		// first two are refused on the screen, so their toasts are asserted at once.
		Jobs.type(edit, R.id.vip_change_email, "");
		Jobs.click(edit, R.id.btn_cloud_vip_edit_commit);
		assertEquals("请输入邮箱", Jobs.toast());
		Jobs.type(edit, R.id.vip_change_email, "new@example");
		Jobs.click(edit, R.id.btn_cloud_vip_edit_commit);
		assertEquals("不合法的邮箱，请输入正确邮箱", Jobs.toast());
		Jobs.type(edit, R.id.vip_change_email, "new@example.com");
		Jobs.click(edit, R.id.btn_cloud_vip_edit_commit);
		// The edit screen closes itself after a successful save, and the toast is read only after
		// that.
		Jobs.idleUntil(edit::isFinishing);
		assertEquals("邮箱修改成功。", Jobs.toast());
		assertEquals("new@example.com", user.getString("email"));
		// A new centre screen shows the new address, so the change did not stay on the edit screen
		// alone.
		Jobs.click(vip, R.id.ll_cloud_vip_information);
		assertEquals("new@example.com", Jobs.text(Jobs.next(VIPCenterUI.class), R.id.vip_center_email));

		// The password: checked on the screen, the old one by the server, then only the new one logs in.
		Jobs.click(centre, R.id.ll_cloud_vip_center_password);
		VIPChangePasswordUI pwd = Jobs.next(VIPChangePasswordUI.class);
		// An empty old password and differing new passwords are refused on the screen with no
		// request, so their toasts are asserted directly. A wrong old password is found only by
		// the server, so that toast is waited for.
		Jobs.click(pwd, R.id.btn_cloud_vip_change_password_commit);
		assertEquals("原始密码不能为空", Jobs.toast());
		Jobs.type(pwd, R.id.cloud_vip_oldpwd, "wrong");
		Jobs.type(pwd, R.id.cloud_vip_newpwd1, "pw-77");
		// pw-77 against pw-78 differ, and this is reported although the old password is also
		// wrong.
		Jobs.type(pwd, R.id.cloud_vip_newpwd2, "pw-78");
		Jobs.click(pwd, R.id.btn_cloud_vip_change_password_commit);
		assertEquals("请确认新密码和确认密码相同", Jobs.toast());
		Jobs.type(pwd, R.id.cloud_vip_newpwd2, "pw-77");
		Jobs.click(pwd, R.id.btn_cloud_vip_change_password_commit);
		Jobs.idleUntil(() -> "原密码错误".equals(Jobs.toast()));
		Jobs.type(pwd, R.id.cloud_vip_oldpwd, "pw-7");
		Jobs.click(pwd, R.id.btn_cloud_vip_change_password_commit);
		Jobs.idleUntil(pwd::isFinishing);
		assertEquals("密码修改成功", Jobs.toast());
		// Logging in with the old password must now fail, and logging in with the new one is done
		// next.
		Jobs.typeAndLogin("13900000007", "pw-7");
		Jobs.idleUntil(() -> "账号或密码错误".equals(Jobs.toast()));
		Jobs.login("13900000007", "pw-77");
	}

	@Test
	public void j34SettingsClearCacheCheckUpdateAbout() throws Exception {
		Jobs.click(vip("13900000007", "pw-7", "七号车行"), R.id.iv_set);
		VIPSettingUI set = Jobs.next(VIPSettingUI.class);
		File cached = new File(set.getCacheDir(), "old.tmp");
		// A file placed in the cache directory must be gone after clearing, which shows the
		// directory is really emptied.
		assertTrue(cached.createNewFile());
		Jobs.click(set, R.id.clear_cache);
		assertEquals("缓存已经清理", Jobs.toast());
		assertFalse(cached.exists());

		// 1.2 on the server is newer than the app's 1.0: a dialog that must be answered.
		Jobs.click(set, R.id.ll_cloud_vip_update);
		// The version check is asynchronous; the wait ends when the latest alert dialog carries
		// the new-version title.
		Jobs.idleUntil(() -> "发现新版本".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button opens the download page in a viewer; that page is fetched here and
		// must name version 1.2.
		Intent view = Jobs.started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(page(view.getDataString()).contains("版本 1.2"));
		// The neutral button reports the skipped update, and the server records the installed
		// version 1.0 with it.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Jobs.idleUntil(() -> server.list("upgradeCancels").size() == 1);
		assertEquals("1.0", server.list("upgradeCancels").get(0).getString("appVersion"));

		// With the server's version equal to the app's, the same check ends in the up-to-date
		// toast instead of a dialog.
		server.list("appVersions").get(0).put("version", "1.0");
		Jobs.click(set, R.id.ll_cloud_vip_update);
		Jobs.idleUntil(() -> "该版本已经是最新版本".equals(Jobs.toast()));

		Jobs.click(set, R.id.ll_cloud_vip_set_about);
		VIPAboutUI about = Jobs.next(VIPAboutUI.class);
		// Each of the three about entries opens its own screen, and Jobs.next checks the class of
		// each one.
		Jobs.click(about, R.id.ll_cloud_vip_about_copyright);
		Jobs.next(VIPCopyRightInfoUI.class);
		Jobs.click(about, R.id.ll_cloud_vip_about_protol);
		Jobs.next(VIPProtolUI.class);
		Jobs.click(about, R.id.ll_cloud_vip_about_explain);
		Jobs.next(VIPExplainUI.class);
	}

	@Test
	public void j35ShopProfileCountsAndStorefrontPhoto() {
		Jobs.click(vip("13900000007", "pw-7", "七号车行"), R.id.ll_cloud_vip_vipinfo);
		VIPInfoUI info = Jobs.next(VIPInfoUI.class);
		// The audit state appears once the shop profile has loaded, and only then do the count
		// fields hold the server's values.
		Jobs.idleUntil(() -> "审核通过".equals(Jobs.text(info, R.id.tv_audit_state)));
		assertEquals("5", Jobs.text(info, R.id.et_workers));
		Jobs.type(info, R.id.et_liftingMachinecount, "3");
		Jobs.type(info, R.id.et_workers, "6");
		Jobs.click(info, R.id.btn_reg_setp2);
		Jobs.idleUntil(() -> "修改成功".equals(Jobs.toast()));
		JSONObject door = server.find("plantDoors", "plantId", "P7");
		// door is the live server record, so it reflects the counts the save just sent.
		assertEquals("6", door.getString("workers"));

		Jobs.click(info, R.id.ll_cloud_vip_doorshow);
		VIPDoorUpload upload = Jobs.next(VIPDoorUpload.class);
		Jobs.click(upload, R.id.btn_reg_setp2);
		// Without a picture the upload is refused before any request.
		assertEquals("请选择门头图片", Jobs.toast());
		Jobs.click(upload, R.id.iv_getimage_photo);
		pick(upload);
		Jobs.click(upload, R.id.btn_reg_setp2);
		Jobs.idleUntil(upload::isFinishing);
		assertEquals("修改成功", Jobs.toast());
		assertTrue(door.getString("imageBig").contains("/files/"));
		// The upload puts the door record back under review, and the lifting machine count of 3
		// saved earlier is still on it.
		assertEquals("审核中", door.getString("doorUvalidReason"));
		assertEquals("3", door.getString("liftingMachinecount"));

		// The photo area tapped before the profile has come (the server holds its replies meanwhile):
		// the upload screen opens without the profile and still uploads.
		VIPDoorUpload early;
		synchronized (server) {
			// The click and Jobs.next both run inside the block; the held replies go out only once
			// it is left.
			Jobs.click(Jobs.start(info.getIntent()), R.id.ll_cloud_vip_doorshow);
			early = Jobs.next(VIPDoorUpload.class);
		}
		Jobs.click(early, R.id.iv_getimage_photo);
		pick(early);
		// The image id is read before the upload, so a changed id proves a new image was stored
		// for the door.
		String before = door.getString("imageId");
		Jobs.click(early, R.id.btn_reg_setp2);
		Jobs.idleUntil(early::isFinishing);
		assertEquals("修改成功", Jobs.toast());
		assertFalse(before.equals(door.getString("imageId")));
	}

	@Test
	public void j36ShopLocationFromAccountAndFirstLogin() {
		Jobs.click(vip("13900000007", "pw-7", "七号车行"), R.id.ll_cloud_vip_address);
		CloudAddressUI address = Jobs.next(CloudAddressUI.class);
		Jobs.idleUntil(() -> "广州市天河路1号".equals(Jobs.text(address, R.id.cb_cloud_shop_address)));
		Jobs.click(address, R.id.cloud_address_save);
		// Saving before any locate is refused on the screen.
		assertEquals("请先定位云店", Jobs.toast());

		// No fix yet, then a fix that the server refuses, then a good one.
		Jobs.click(address, R.id.cloud_address_locate);
		// The locate intent is taken once and started three times, with different location
		// properties each time, so each start is a new locate screen.
		Intent locate = Jobs.nextIntent();
		LocateSuccessUI waiting = (LocateSuccessUI) Jobs.start(locate);
		Jobs.click(waiting, R.id.locate_sucess_cofirm);
		assertEquals("正在定位中。", Jobs.toast());
		// Latitude 95 lies outside the range of latitudes, minus 90 to plus 90; the screen still
		// shows a located title, but confirming ends with the failure toast.
		System.setProperty("baidu.location.lat", "95");
		System.setProperty("baidu.location.lng", "113.9");
		LocateSuccessUI bad = (LocateSuccessUI) Jobs.start(locate);
		Jobs.idleUntil(() -> "定位成功".equals(bad.getTitle().toString()));
		Jobs.click(bad, R.id.locate_sucess_cofirm);
		Jobs.idleUntil(() -> "定位失败，请前往应用权限设置界面开启定位权限".equals(Jobs.toast()));
		// Only latitude and address change; the longitude 113.9 set before still holds, so the
		// stored pair is 22.5 and 113.9.
		System.setProperty("baidu.location.lat", "22.5");
		System.setProperty("baidu.location.addr", "深圳市南山区");
		LocateSuccessUI locateUI = (LocateSuccessUI) Jobs.start(locate);
		Jobs.idleUntil(() -> "深圳市南山区".equals(Jobs.text(locateUI, R.id.new_address)));
		Jobs.click(locateUI, R.id.locate_sucess_cofirm);
		Jobs.idleUntil(locateUI::isFinishing);
		assertEquals("保存成功", Jobs.toast());
		assertEquals("22.5", user.getString("latitude"));
		assertEquals("113.9", user.getString("longitude"));

		// A locked location shows the server's note and cannot be confirmed.
		user.put("isLock", "1");
		// The lock fields are set on the server record that the next locate screen reads; the lock
		// is undone afterwards so it cannot affect the login below.
		user.put("lngLatMsg", "位置已锁定");
		LocateSuccessUI locked = (LocateSuccessUI) Jobs.start(locate);
		Jobs.idleUntil(() -> "位置已锁定".equals(Jobs.text(locked, R.id.tv_errortip)));
		assertFalse(locked.findViewById(R.id.locate_sucess_cofirm).isEnabled());
		user.put("isLock", "0");

		// A plant with no location is sent there at login, and to the tab host once it is stored.
		user.put("isHavaLngLat", "0");
		// isHavaLngLat 0 marks this plant as having no stored location when login reads the user.
		LoginUI login = Jobs.typeAndLogin("13900000007", "pw-7");
		Jobs.idleUntil(login::isFinishing);
		LocateSuccessUI first = Jobs.next(LocateSuccessUI.class);
		// The extra records that login started this screen; after confirming, this path shows a
		// dialog that cannot be cancelled and then starts the tab host.
		assertEquals("LoginUI", first.getIntent().getStringExtra("from"));
		Jobs.idleUntil(() -> "定位成功".equals(first.getTitle().toString()));
		Jobs.click(first, R.id.locate_sucess_cofirm);
		Jobs.idleUntil(() -> "定位成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TabCloudUI tabs = (TabCloudUI) Jobs.start(Jobs.started());
		// The tab host receives the application's current C value as its #C# extra.
		assertEquals(((MyApplication) RuntimeEnvironment.getApplication()).getC(), tabs.getIntent().getStringExtra("#C#"));
		// Storing the location also set the server's flag to 1.
		assertEquals("1", user.getString("isHavaLngLat"));
	}

	@Test
	public void j38PointsStatementAndMembershipPages() throws Exception {
		VIPUI vip = vip("13900000007", "pw-7", "七号车行");
		// The C value is read from the application so the expected membership URL can be built
		// with it.
		String c = ((MyApplication) RuntimeEnvironment.getApplication()).getC();
		Jobs.click(vip, R.id.ll_cloud_vip_my_point);
		VIPMyPointsUI points = (VIPMyPointsUI) Jobs.start(Jobs.started());
		assertEquals("可用积分：300分", Jobs.text(points, R.id.tv_cloud_vip_mypoints_surplus));
		// The points records and the goods the balance buys (not the 1500-point one).
		ListAdapter records = ((ListView) points.findViewById(R.id.lv_cloud_vip_mypoints)).getAdapter();
		assertEquals("120", ((VipMyPointEvaBean) records.getItem(0)).getTitle());
		ListAdapter goods = ((GridView) points.findViewById(R.id.gv_cloud_vip_mypoints)).getAdapter();
		assertEquals(1, goods.getCount());
		assertEquals("保温杯", ((MyPointsCommodityIntBean) goods.getItem(0)).getTitle());

		Jobs.click(vip, R.id.ll_cloud_vip_standingbook);
		Intent bills = Jobs.started();
		// The statement opens through an intent carrying a title and a URL; the page behind that
		// URL must show the same balance of 300.
		assertEquals("对账单", bills.getStringExtra("title"));
		assertTrue(page(bills.getStringExtra("url")).contains("积分余额：300"));

		Jobs.click(vip, R.id.ll_cloud_vip_center);
		Intent membership = Jobs.nextIntent();
		// The membership URL carries the C value as its c parameter, and its page shows a member
		// count of 0.
		assertEquals(server.url("membership", "c", c), membership.getStringExtra("url"));
		assertTrue(page(membership.getStringExtra("url")).contains("会员数：0"));
	}

	@Test
	public void j39ServiceProjectsAndPrices() {
		Jobs.click(vip("13900000007", "pw-7", "七号车行"), R.id.ll_cloud_vip_services);
		VIPServiceProject projects = Jobs.next(VIPServiceProject.class);
		ExpandableListView groups = (ExpandableListView) projects.findViewById(R.id.expandableListView);
		// The adapter is set only once the projects have loaded, so waiting for it guards the cast
		// below.
		Jobs.idleUntil(() -> groups.getExpandableListAdapter() != null);
		ExpandableListViewAdapter adapter = (ExpandableListViewAdapter) groups.getExpandableListAdapter();
		assertEquals("80", adapter.getChild(0, 1).getPrice());

		// The user ticks 机油更换 and must price it first.
		View oil = adapter.getChildView(0, 0, false, null, groups);
		((CheckBox) oil.findViewById(R.id.iv_ischeck)).setChecked(true);
		// Ticking the first child without a price is refused on the screen; once 120 is typed into
		// that same row view the submit goes through.
		Jobs.click(projects, R.id.btn_cloud_vip_confirm);
		assertEquals("请填写机油更换价格", Jobs.toast());
		((EditText) oil.findViewById(R.id.tv_price)).setText("120");
		Jobs.click(projects, R.id.btn_cloud_vip_confirm);
		Jobs.idleUntil(() -> "提交成功".equals(Jobs.toast()));
		List<JSONObject> chosen = server.ofPlant("plantProjects", user);
		// Two projects are stored for the plant, and PD1 holds the typed price of 120.
		assertEquals(2, chosen.size());
		assertEquals("120", server.find("plantProjects", "projectDetailId", "PD1").getString("price"));
	}

	@Test
	public void j40CorporateBankAccount() {
		Jobs.click(vip("13900000007", "pw-7", "七号车行"), R.id.ll_cloud_vip_account);
		// The account screen is built through a controller so the test can later pause and resume
		// it to make it load again.
		ActivityController<VIPAccountUI> controller = Robolectric.buildActivity(VIPAccountUI.class, Jobs.nextIntent()).setup();
		VIPAccountUI account = controller.get();
		Jobs.idleUntil(() -> "工商银行".equals(Jobs.text(account, R.id.tv_bankname)));
		Jobs.click(account, R.id.btn_cloud_vip_confirm);
		VIPAccountSetUI set = Jobs.next(VIPAccountSetUI.class);
		// A name made of only a space counts as no name.
		Jobs.type(set, R.id.et_companyname, " ");
		Jobs.click(set, R.id.btn_confirm);
		assertEquals("请输入企业名称", Jobs.toast());
		Jobs.type(set, R.id.et_companyname, "七号汽车服务有限公司");
		Jobs.click(set, R.id.btn_confirm);
		// A name alone is not enough; the account photo is required on the first save.
		assertEquals("请选择或拍摄对公账号照片", Jobs.toast());
		Jobs.click(set, R.id.rl_add);
		pick(set);
		Jobs.click(set, R.id.btn_confirm);
		Jobs.idleUntil(set::isFinishing);
		JSONObject acc = server.find("plantAccounts", "plantId", "P7");
		assertEquals("七号汽车服务有限公司", acc.getString("plantAccountName"));
		assertTrue(acc.getString("imageBig").contains("/files/"));

		// Back on the account screen the new name shows; a second edit keeps the photo.
		controller.pause().resume();
		// After the pause and resume the account is loaded again, and the wait passes once the new
		// company name shows.
		Jobs.idleUntil(() -> Jobs.text(account, R.id.tv_companyname).contains("七号汽车服务有限公司"));
		Jobs.click(account, R.id.btn_cloud_vip_confirm);
		VIPAccountSetUI again = Jobs.next(VIPAccountSetUI.class);
		// Only the bank name changes, and the save goes through without choosing a photo again.
		Jobs.type(again, R.id.et_bankname, "建设银行");
		Jobs.click(again, R.id.btn_confirm);
		Jobs.idleUntil(again::isFinishing);
		assertEquals("建设银行", acc.getString("bankName"));
	}

	@Test
	public void j41ShowcasePictures() {
		Jobs.click(vip("13900000007", "pw-7", "七号车行"), R.id.ll_cloud_vip_min);
		VIPUploadMinPicUI showcase = Jobs.next(VIPUploadMinPicUI.class);
		Jobs.idleUntil(() -> "门头照片".equals(Jobs.text(showcase, R.id.tv_title)));
		Jobs.click(showcase, R.id.btn_upload);
		// Uploading with no chosen picture is refused on the screen.
		assertEquals("请选择照片后，再点击上传！", Jobs.toast());

		// The first slot's picture: tapped, 相册, cropped by the host.
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) showcase.findViewById(R.id.vp);
		pager.getChildAt(0).performClick();
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_select);
		// The dialog opened by the first pager page lists the picture sources, and list position 1
		// is taken as the album.
		choices.performItemClick(null, 1, 1);
		pick(showcase);
		Jobs.click(showcase, R.id.btn_upload);
		Jobs.idleUntil(() -> "提交成功！".equals(Jobs.toast()));
		// The stored image must carry plant P7 and a URL into the uploaded files.
		JSONObject img = server.find("minAppImages", "imageType", "13");
		assertEquals("P7", img.getString("plantId"));
		assertTrue(img.getString("imageURL").contains("/files/"));
	}
}
