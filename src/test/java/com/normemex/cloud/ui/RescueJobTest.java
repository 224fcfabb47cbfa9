/*
 * Runs one end-to-end job against StubServer with rescue.json. It logs in as two accounts to
 * compare the rescue screen. With the second account it then checks a request row's dial and map
 * buttons, marks a request done and changes the plant's rescue phone in its editor. Started
 * Intents are read from Robolectric's record and summarised by describe as action plus data.
 * Server records are checked with server.find after each change.
 */
package com.normemex.cloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lidroid.mutils.xlist.XListView;
import com.normemex.Jobs;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.GetRescueListBean;
import com.normemex.cloud.enums.EnumTAB;
import com.normemex.cloud.ui.home.HomeUI;
import com.normemex.cloud.ui.home.rescue.CloudRescueUI;
import com.normemex.cloud.ui.home.rescue.RescuePhoneChangeUI;

import stubserver.StubServer;

/** J27: the plant's rescue requests (complete, dial, map) and its rescue phone. */
@RunWith(RobolectricTestRunner.class)
public class RescueJobTest {

	/**
	 * A field initialiser, so each test method starts its own server from the file.
	 */
	private final StubServer server = Jobs.server("rescue.json");

	@After
	public void tearDown() {
		Jobs.stop(server);
	}

	@Test
	public void rescueRequestsAndPhone() {
		// The shop owner (userType 1) has no rescue-phone row; the rescue desk (userType 2) has.
		Jobs.click(Jobs.tab(Jobs.login("13900000010", "pw-10"), EnumTAB.TAB1), R.id.ll_rescue);
		CloudRescueUI owners = Jobs.next(CloudRescueUI.class);
		Jobs.idleUntil(() -> ((XListView) owners.findViewById(R.id.cloud_rescue_list)).getCount() == 4);
		// Both accounts' lists hold four requests; here only the visibility of the phone row
		// differs.
		assertEquals(View.GONE, owners.findViewById(R.id.rl_change_rescue_phone).getVisibility());
		HomeUI home = Jobs.tab(Jobs.login("13900000009", "pw-9"), EnumTAB.TAB1);
		Jobs.click(home, R.id.ll_rescue);
		CloudRescueUI rescue = Jobs.next(CloudRescueUI.class);
		XListView list = (XListView) rescue.findViewById(R.id.cloud_rescue_list);
		// At least three laid-out children are needed because rows 1 and 2 are read as views
		// below.
		Jobs.idleUntil(() -> list.getCount() == 4 && list.getChildCount() >= 3 && "您云店的救援电话：13900000111".equals(Jobs.text(rescue, R.id.tv_change_rescue_phone)));
		View row = list.getChildAt(1);
		assertEquals("待救援", ((TextView) row.findViewById(R.id.tv_rescue_call)).getText().toString());
		// The third row's action buttons start hidden.
		assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.ll_refuse_or_finish).getVisibility());

		// The row's phone opens the dialler; without the map app its map button offers to install it.
		row.findViewById(R.id.ll_cloud_rescue_call).performClick();
		// ACTION_DIAL only opens the dialler with the number filled in.
		assertEquals(Intent.ACTION_DIAL + " tel:13911110001", describe(Jobs.nextIntent()));
		row.findViewById(R.id.ll_cloud_rescue_navigation).performClick();
		// With no map app installed, the navigation tap shows an offer dialog whose positive
		// button opens the market page for the map app's package.
		AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Intent.ACTION_VIEW + " market://details?id=com.baidu.BaiduMap", describe(Jobs.nextIntent()));
		// With the map app installed, it routes to the row's place, latitude first as for the origin.
		PackageInfo map = new PackageInfo();
		map.packageName = "com.baidu.BaiduMap";
		// Once the shadow PackageManager reports the map app as installed, the same tap builds a
		// route Intent instead of the offer.
		shadowOf(rescue.getPackageManager()).installPackage(map);
		row.findViewById(R.id.ll_cloud_rescue_navigation).performClick();
		// The destination starts with the row's latitude, then its longitude, then a name.
		assertEquals("latlng:22.54,113.97|name:终点", Jobs.nextIntent().getData().getQueryParameter("destination"));

		// Tapping the row arms its buttons; 完成 asks first, then the request is marked done.
		list.performItemClick(row, 1, 0);
		row.findViewById(R.id.tv_confirm).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits both for RE1 to have status 1 on the server and for the row bean's isShowBtns to
		// be set back to 0.
		Jobs.idleUntil(() -> "1".equals(server.find("rescues", "rescueId", "RE1").getString("status"))
				&& "0".equals(((GetRescueListBean) list.getItemAtPosition(1)).getIsShowBtns()));
		assertEquals("已完成", ((GetRescueListBean) list.getItemAtPosition(1)).getStatusStr());

		// The phone row opens the editor, which checks the number before sending it.
		Jobs.click(rescue, R.id.rl_change_rescue_phone);
		// The editor is started for a result; its Intent is kept so the result can be fed back to
		// the rescue screen at the end.
		Intent edit = shadowOf(rescue).getNextStartedActivityForResult().intent;
		RescuePhoneChangeUI change = Jobs.next(RescuePhoneChangeUI.class);
		Jobs.click(change, R.id.rb_change_confirm);
		// An empty number and a 7-digit one are rejected on the screen itself in tv_phone_check,
		// read without idling.
		assertEquals("手机号码不能为空", Jobs.text(change, R.id.tv_phone_check));
		Jobs.type(change, R.id.et_rescue_phone_change, "1380013");
		Jobs.click(change, R.id.rb_change_confirm);
		assertEquals("您的手机号位数不匹配", Jobs.text(change, R.id.tv_phone_check));
		// A number the server refuses keeps the editor open.
		Jobs.type(change, R.id.et_rescue_phone_change, "23800138222");
		Jobs.click(change, R.id.rb_change_confirm);
		Jobs.idleUntil(() -> "请输入正确的手机号码".equals(Jobs.toast()));
		assertFalse(change.isFinishing());
		Jobs.type(change, R.id.et_rescue_phone_change, "13800138222");
		Jobs.click(change, R.id.rb_change_confirm);
		Jobs.idleUntil(() -> "修改救援服务电话成功！".equals(Jobs.toast()));
		assertTrue(change.isFinishing());
		assertEquals("13800138222", server.find("users", "plantId", "P9").getString("rescuePhone"));
		// receiveResult delivers result code 1 for the kept Intent, after which the rescue screen
		// shows the new phone.
		shadowOf(rescue).receiveResult(edit, 1, null);
		Jobs.idleUntil(() -> Jobs.text(rescue, R.id.tv_change_rescue_phone).endsWith("13800138222"));
	}

	/**
	 * Joins the action and the data Uri so one assertEquals checks both.
	 */
	private static String describe(Intent intent) {
		return intent.getAction() + " " + intent.getData();
	}
}
