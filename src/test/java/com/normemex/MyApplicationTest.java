package com.normemex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;

import com.lidroid.mutils.MUtils;
import com.umeng.message.PushAgent;

/** The manifest's Application starts: the library is set up and push registration has run. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
	@Test
	public void applicationFromManifestStarts() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MyApplication);
		assertSame(app, MUtils.getMUtils().getContext());
		assertSame(app, MyApplication.getAppContext());
		assertNotNull(PushAgent.getInstance(app).getRegistrationId());
	}
}
