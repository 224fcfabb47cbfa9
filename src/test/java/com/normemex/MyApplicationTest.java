/*
 * Checks that Robolectric's application is the manifest's MyApplication. Its startup must register
 * itself with MUtils and MyApplication and obtain a push registration id with no alias. A session
 * value stored before startup must become an upper-cased push alias of type PLANT.
 */
package com.normemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;

import com.lidroid.mutils.MUtils;
import com.umeng.message.PushAgent;

/**
 * The manifest's Application starts: the library is set up and push registration has run; a
 * stored session becomes the push alias.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
	@Test
	public void applicationFromManifestStarts() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MyApplication);
		assertSame(app, MUtils.getMUtils().getContext());
		assertSame(app, MyApplication.getAppContext());
		assertNotNull(PushAgent.getInstance(app).getRegistrationId());
		assertTrue(PushAgent.getInstance(app).getAliases().isEmpty());
	}

	@Test
	public void storedSessionIsTheUpperCasedPushAlias() throws Exception {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// setC stores the session and onCreate is run a second time; the alias shows up
		// asynchronously, so the loop polls for it for up to 5 s.
		app.setC("p9abc");
		app.onCreate();
		long end = System.currentTimeMillis() + 5000;
		while (PushAgent.getInstance(app).getAliases().isEmpty() && System.currentTimeMillis() < end)
			Thread.sleep(10);
		assertEquals(Arrays.asList("P9ABC"), PushAgent.getInstance(app).getAliases().get("PLANT"));
	}
}
