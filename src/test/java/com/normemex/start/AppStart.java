/*
 * Starts the StubServer on port 8090 with sample.json, builds LoginUI under Robolectric and prints
 * its visible text as an indented tree. With the account property set it types the credentials,
 * clicks login, waits for the login screen to finish and reports either the latest toast or the
 * screen started next. Only when that screen is TabCloudUI does it build the tab host, start the
 * current tab's intent as HomeUI, let the main looper run for three seconds and print the home
 * screen. The server is stopped in finally on every path.
 */
package com.normemex.start;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.normemex.cloud.R;
import com.normemex.cloud.ui.TabCloudUI;
import com.normemex.cloud.ui.home.HomeUI;
import com.normemex.ui.LoginUI;

import stubserver.StubServer;

/**
 * The README's start: the stand-in server with stubs/server/sample.json, then the app under
 * Robolectric from its launcher, printing what each screen shows. With -Daccount and -Dpwd it
 * logs in and prints the home tab. Not a test: surefire runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start(8090, new File("stubs/server/sample.json"));
		try {
			LoginUI login = Robolectric.buildActivity(LoginUI.class).setup().get();
			print("启动: LoginUI", login);
			String account = System.getProperty("account");
			// Without an account only the login screen is printed.
			if (account == null)
				return;
			((EditText) login.findViewById(R.id.et_login_account)).setText(account);
			((EditText) login.findViewById(R.id.et_login_pwd)).setText(System.getProperty("pwd", ""));
			login.findViewById(R.id.btn_login).performClick();
			waitFor(login::isFinishing);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// A login that started no screen is reported with the latest toast.
			if (next == null) {
				System.out.println("登录失败: " + ShadowToast.getTextOfLatestToast());
				return;
			}
			System.out.println("打开: " + next.getComponent().getShortClassName());
			if (!TabCloudUI.class.getName().equals(next.getComponent().getClassName()))
				return;
			TabCloudUI tabs = Robolectric.buildActivity(TabCloudUI.class, next).setup().get();
			// Robolectric's TabHost starts no tab activity: the current tab's intent is started here.
			TabHost host = (TabHost) tabs.findViewById(android.R.id.tabhost);
			Intent tab = shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
			HomeUI home = Robolectric.buildActivity(HomeUI.class, tab).setup().get();
			// The home screen loads asynchronously, so the looper is idled for a fixed three
			// seconds, with short sleeps that let background threads deliver their results.
			long end = System.currentTimeMillis() + 3000;
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
			print("首页: " + host.getCurrentTabTag(), home);
		} finally {
			server.stop();
		}
	}

	private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Idles the main looper until done is true or ten seconds pass; a timeout returns
		// silently, and the caller learns the outcome from what was started.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private static void print(String title, Activity activity) {
		System.out.println("==== " + title);
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// A hidden view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// EditText is tested first because it is also a TextView; an input is printed by its hint
		// with a marker, and a TextView with empty text is left out.
		if (view instanceof EditText)
			System.out.println(indent + "[输入框] " + ((EditText) view).getHint());
		else if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(indent + ((TextView) view).getText());
		// Children are printed two spaces deeper than their parent.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				print(group.getChildAt(i), indent + "  ");
		}
	}
}
