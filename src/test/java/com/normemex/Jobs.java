package com.normemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.normemex.cloud.R;
import com.normemex.cloud.enums.EnumTAB;
import com.normemex.cloud.ui.TabCloudUI;
import com.normemex.ui.LoginUI;

import stubserver.StubServer;

/**
 * The job tests' shared helper: the stand-in server with a test's data file, the login through
 * LoginUI, the tab screens, idling until a reply has been handled, and following the next Activity
 * the app starts.
 */
public final class Jobs {
	private Jobs() {
	}

	/** Starts the stand-in server on the app's port with src/test/resources/stub/<file>. */
	public static StubServer server(String file) {
		try {
			return StubServer.start(8090, new File(Jobs.class.getResource("/stub/" + file).toURI()));
		} catch (java.net.URISyntaxException e) {
			throw new IllegalArgumentException(file, e);
		}
	}

	/**
	 * Stops the server once the app's requests in flight have been answered and their replies handled,
	 * so that no reply of one test reaches the next one's screens.
	 */
	public static void stop(StubServer server) {
		long end = System.currentTimeMillis() + 10000;
		int quiet = 0;
		while (quiet < 3 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			quiet = requesting() ? 0 : quiet + 1;
			Thread.yield();
		}
		server.stop();
	}

	/** True while one of HttpUtils' threads is sending a request or reading its reply. */
	private static boolean requesting() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if ("HttpUtils".equals(t.getName()) && t.getState() == Thread.State.RUNNABLE) {
				return true;
			}
		}
		return false;
	}

	/** Idles the main looper (where replies are handled) until done; fails after 10 s. */
	public static void idleUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Types the account and password into a new LoginUI and taps 登录. */
	public static LoginUI typeAndLogin(String account, String pwd) {
		LoginUI login = Robolectric.buildActivity(LoginUI.class).setup().get();
		type(login, R.id.et_login_account, account);
		type(login, R.id.et_login_pwd, pwd);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	/** Logs in and returns the tab host that the login opens. */
	public static TabCloudUI login(String account, String pwd) {
		LoginUI login = typeAndLogin(account, pwd);
		idleUntil(login::isFinishing);
		return next(TabCloudUI.class);
	}

	/** Shows a tab and starts its screen (Robolectric's TabHost starts none). */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T tab(TabCloudUI tabs, EnumTAB tab) {
		tabs.setCurrentTabByTag(tab);
		TabHost host = (TabHost) tabs.findViewById(android.R.id.tabhost);
		return (T) start(shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent());
	}

	/** The next Intent that the app started an Activity with; fails when there is none. */
	public static Intent nextIntent() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no Activity started", next);
		return next;
	}

	/** Idles until the app has started an Activity (e.g. after a reply) and returns its Intent. */
	public static Intent started() {
		idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return nextIntent();
	}

	/** Starts the next Activity that the app started, which must be of the given class. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Class<T> type) {
		Intent next = nextIntent();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return (T) start(next);
	}

	/** Creates, starts and resumes the Activity that the intent names. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** The list's own adapter (without its header rows). */
	@SuppressWarnings("unchecked")
	public static ListAdapter adapter(Activity screen, int id) {
		ListAdapter a = ((AdapterView<ListAdapter>) screen.findViewById(id)).getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** Taps item i of the list as the user does (the position counts the header rows). */
	@SuppressWarnings("unchecked")
	public static void itemClick(Activity screen, int id, int i) {
		AdapterView<ListAdapter> list = (AdapterView<ListAdapter>) screen.findViewById(id);
		int headers = list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getHeadersCount() : 0;
		list.performItemClick(list.getAdapter().getView(headers + i, null, list), headers + i, i);
	}

	/** Waits for a picker's list and taps its first item. */
	public static void pick(Activity screen, int id) {
		idleUntil(() -> adapter(screen, id) != null && adapter(screen, id).getCount() > 0);
		itemClick(screen, id, 0);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	public static void click(Activity screen, int id) {
		assertTrue(screen.findViewById(id).performClick());
	}
}
