/*
 * Logs in with a shop account, opens the home tab, and checks what the dashboard shows and where
 * its entries lead, using the stub server's URLs as the expected values. Location comes from the
 * two system properties set in setUp, and the nearby page URL is expected to carry those
 * coordinates. The field c is read after each login and put into the expected URLs, while web
 * takes the next started WebUI and returns what it loaded.
 */
package com.normemex.cloud.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.normemex.Jobs;
import com.normemex.MyApplication;
import com.normemex.cloud.R;
import com.normemex.cloud.enums.EnumTAB;
import com.normemex.cloud.ui.home.produce.ProduceCenterDetialUI;
import com.normemex.ui.WebUI;
import com.normemex.utils.LocationUtils;

import stubserver.StubServer;

/** J02 home dashboard, J04 scanner, J23 web tools: from the home tab of the test shop. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

	private StubServer server;
	/**
	 * Read from the application after each login; every expected page URL carries it.
	 */
	private String c;

	@Before
	public void setUp() {
		server = Jobs.server("home.json");
		// These coordinates reappear in the expected nearby URL.
		System.setProperty("baidu.location.lat", "22.5");
		System.setProperty("baidu.location.lng", "114.1");
	}

	@After
	public void tearDown() {
		// Cleared so the coordinates do not reach later tests in the same JVM.
		System.clearProperty("baidu.location.lat");
		System.clearProperty("baidu.location.lng");
		Jobs.stop(server);
	}

	private HomeUI home(String account, String pwd) {
		HomeUI home = Jobs.tab(Jobs.login(account, pwd), EnumTAB.TAB1);
		// Read only after the login, because the expected URLs need the value the login left in
		// the application.
		c = ((MyApplication) RuntimeEnvironment.getApplication()).getC();
		return home;
	}

	/** The WebUI that was started: its title and what its WebView loaded (url, or the HTML given). */
	private static String web(String title) {
		WebUI web = Jobs.next(WebUI.class);
		assertEquals(title, web.getTitle());
		WebView view = (WebView) web.findViewById(R.id.wv_web);
		String url = shadowOf(view).getLastLoadedUrl();
		// Banner HTML is given through loadDataWithBaseURL and leaves no loaded URL, so its data
		// is returned instead.
		return url != null ? url : shadowOf(view).getLastLoadDataWithBaseURL().data;
	}

	private static String get(String url) throws Exception {
		// Fetches a page from the stub server as UTF-8 text; try-with-resources closes the stream.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void dashboardShowsBannersNoticeAndEntries() {
		// Refreshes the location from the properties before the home screen loads.
		LocationUtils.refresh();
		HomeUI home = home("13900000008", "pw-8");
		Jobs.idleUntil(() -> home.findViewById(R.id.ll_new).getVisibility() == View.VISIBLE);
		assertEquals("1", Jobs.text(home, R.id.home_iv_news_count));
		assertEquals(View.VISIBLE, home.findViewById(R.id.ll_comment_count).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.ll_health_files).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.ll_cloud_add_doorExhibition).getVisibility());
		assertEquals("春季保养", Jobs.text(home, R.id.tv_cloud_home_vp_title));

		// The notice opened by itself; its picture opens its page.
		Jobs.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.iv_msg_alert).performClick();
		assertEquals(server.url("message", "messageId", "M1", "c", c), web("年底盘点"));

		// Banner type 6 shows its HTML, type 7 its page with c and the position, type 1 the commodity.
		home.onItemClick(null, null, 0, 0);
		assertEquals("<p>八折</p>", web("春季保养"));
		home.onItemClick(null, null, 1, 1);
		assertEquals(server.url("nearby", "c", c, "lat", "22.5", "lng", "114.1"), web("附近门店"));
		home.onItemClick(null, null, 2, 2);
		Intent product = Jobs.nextIntent();
		assertEquals(ProduceCenterDetialUI.class.getName(), product.getComponent().getClassName());
		assertEquals("1001", product.getStringExtra("commodityID"));
	}

	@Test
	public void webToolsOpenTheirPagesWithC() throws Exception {
		HomeUI home = home("13900000008", "pw-8");
		Jobs.idleUntil(() -> home.findViewById(R.id.ll_health_files).getVisibility() == View.VISIBLE);
		int[] entries = {R.id.ll_technician, R.id.ll_qr_code, R.id.ll_transmission, R.id.ll_comment_count, R.id.ll_mermber_ship};
		// pages[i] pairs with entries[i]: the expected title, then the page path.
		String[][] pages = {{"员工管理", "staff"}, {"小程序码", "minapp"}, {"变速箱油查询", "gearbox"}, {"客户评价统计", "evaluations"},
				{"会员权益", "membership"}};
		for (int i = 0; i < entries.length; i++) {
			Jobs.click(home, entries[i]);
			// Each entry starts its screen only after a request, so the loop waits for it; web
			// then takes it, leaving none for the next round.
			Jobs.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
			assertEquals(server.url(pages[i][1], "c", c), web(pages[i][0]));
		}
		// The health file: the plant's cars and their repairs.
		Jobs.click(home, R.id.ll_health_files);
		String url = web("健康档案");
		assertEquals(server.url("erecord", "c", c), url);
		// The page content is fetched to check that the server built it from the plant's cars.
		assertTrue(get(url).contains("粤B12345 大众朗逸 车主：王建国"));
	}

	@Test
	public void gatedAccountHasNoNoticeAndClosedEntries() {
		// This account's entries are gated.
		HomeUI home = home("13900000007", "pw-7");
		Jobs.idleUntil(() -> home.findViewById(R.id.tv_customer_vip).getVisibility() == View.GONE
				&& home.findViewById(R.id.iv_message).getVisibility() == View.GONE);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		assertEquals(View.GONE, home.findViewById(R.id.ll_parts).getVisibility());
		Jobs.click(home, R.id.ll_technician);
		// This entry's message ends with a full-width exclamation mark; the others do not.
		assertEquals("该功能暂未开放！", Jobs.toast());
		for (int entry : new int[] {R.id.ll_qr_code, R.id.ll_mermber_ship, R.id.ll_customer_vip}) {
			// Reset so that each check sees only the toast from this click.
			ShadowToast.reset();
			Jobs.click(home, entry);
			assertEquals("该功能暂未开放", Jobs.toast());
		}
		// None of the gated taps started a screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void scannerOpensWebAddressesAndShowsOtherText() {
		HomeUI home = home("13900000008", "pw-8");
		Jobs.click(home, R.id.iv_cloud_home_scan);
		HomeScanUI scan = Jobs.next(HomeScanUI.class);
		// Text that is not a web address is shown as a toast, and the scanner stays open.
		scan.handleResult("粤B12345 保养卡");
		assertEquals("粤B12345 保养卡", Jobs.toast());
		assertFalse(scan.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// A web address finishes the scanner and opens in a WebUI.
		scan.handleResult(server.url("erecord", "c", c));
		assertTrue(scan.isFinishing());
		assertEquals(server.url("erecord", "c", c), web("扫一扫"));
	}
}
