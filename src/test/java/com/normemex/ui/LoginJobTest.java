package com.normemex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.normemex.MyApplication;
import com.normemex.cloud.R;
import com.normemex.cloud.enums.EnumTAB;
import com.normemex.cloud.ui.TabCloudUI;
import com.normemex.cloud.ui.home.HomeUI;
import com.normemex.cloud.ui.vip.VIPUI;

import stubserver.StubServer;

/** J01: log in against the stand-in server, land on the home tab, log out from the VIP tab. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(8090, new File(getClass().getResource("/stub/j01.json").toURI()));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static void idleUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Robolectric's TabHost starts no tab activity: the test starts the current tab's intent. */
	private static Intent tabIntent(TabCloudUI tabs) {
		TabHost host = (TabHost) tabs.findViewById(android.R.id.tabhost);
		return shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
	}

	private LoginUI typeAndLogin(String account, String pwd) {
		LoginUI login = Robolectric.buildActivity(LoginUI.class).setup().get();
		((EditText) login.findViewById(R.id.et_login_account)).setText(account);
		((EditText) login.findViewById(R.id.et_login_pwd)).setText(pwd);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	@Test
	public void loginShowsHomeAndLogoutReturnsToLogin() {
		MyApplication app = (MyApplication) org.robolectric.RuntimeEnvironment.getApplication();

		// An empty password is refused before any request.
		LoginUI login = typeAndLogin("13900000009", "");
		assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());

		// A wrong password is refused with the server's message.
		login = typeAndLogin("13900000009", "wrong");
		idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", app.getC());

		// The right one stores c and userType and opens the tab host.
		final LoginUI ok = typeAndLogin("13900000009", "pw-9");
		idleUntil(ok::isFinishing);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(TabCloudUI.class.getName(), next.getComponent().getClassName());
		String c = app.getC();
		assertFalse(c.isEmpty());
		assertEquals(c, next.getStringExtra("#C#"));
		assertEquals("2", app.getUtype());

		// The home tab shows the unread count from get_user_info.
		TabCloudUI tabs = Robolectric.buildActivity(TabCloudUI.class, next).setup().get();
		final HomeUI home = Robolectric.buildActivity(HomeUI.class, tabIntent(tabs)).setup().get();
		final TextView count = (TextView) home.findViewById(R.id.home_iv_news_count);
		idleUntil(() -> "2".equals(count.getText().toString()));

		// Logging out from the VIP tab clears c and opens LoginUI.
		tabs.setCurrentTabByTag(EnumTAB.TAB3);
		VIPUI vip = Robolectric.buildActivity(VIPUI.class, tabIntent(tabs)).setup().get();
		vip.findViewById(R.id.btn_cloud_vip_logout).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", app.getC());
		Intent out = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginUI.class.getName(), out.getComponent().getClassName());
	}
}
