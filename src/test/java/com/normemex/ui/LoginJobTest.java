package com.normemex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.normemex.Jobs;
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
	public void setUp() {
		server = Jobs.server("j01.json");
	}

	@After
	public void tearDown() {
		Jobs.stop(server);
	}

	@Test
	public void loginShowsHomeAndLogoutReturnsToLogin() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

		// An empty password is refused before any request.
		Jobs.typeAndLogin("13900000009", "");
		assertEquals("请输入账号和密码", Jobs.toast());

		// A wrong password is refused with the server's message.
		Jobs.typeAndLogin("13900000009", "wrong");
		Jobs.idleUntil(() -> "账号或密码错误".equals(Jobs.toast()));
		assertEquals("", app.getC());

		// The right one stores c and userType and opens the tab host.
		TabCloudUI tabs = Jobs.login("13900000009", "pw-9");
		String c = app.getC();
		assertFalse(c.isEmpty());
		assertEquals(c, tabs.getIntent().getStringExtra("#C#"));
		assertEquals("2", app.getUtype());

		// The home tab shows the unread count from get_user_info.
		HomeUI home = Jobs.tab(tabs, EnumTAB.TAB1);
		Jobs.idleUntil(() -> "2".equals(Jobs.text(home, R.id.home_iv_news_count)));

		// Logging out from the VIP tab (once it has its user info) clears c and opens LoginUI.
		VIPUI vip = Jobs.tab(tabs, EnumTAB.TAB3);
		Jobs.idleUntil(() -> "测试车行".equals(Jobs.text(vip, R.id.cloud_vip_name)));
		Jobs.click(vip, R.id.btn_cloud_vip_logout);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", app.getC());
		Jobs.next(LoginUI.class);
	}
}
