/*
 * Checks the app's first launch against a local AppServer that is started before each test and
 * stopped after it. The launch must reach the welcome guide with six countries loaded and a
 * non-empty install key stored in preferences.
 */
package com.zenteza.sesame;

import static org.junit.Assert.assertEquals;

import appserver.AppServer;
import appstart.AppRun;

import com.zenteza.sesame.app.AppData;
import com.zenteza.sesame.util.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	AppServer server;

	@Before
	public void startServer() {
		server = AppServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
		AppRun.endProcess();
	}

	@Test
	public void firstRunGoesFromSplashThroughInitToTheGuide() {
		AppRun.launch();
		AppRun.until(WelcomeGuideActivity.class);
		assertEquals("待定", AppData.countryList.get(0));
		assertEquals(6, AppData.countryList.size());
		// The "" default stands for a missing key, so an empty result fails the test.
		assertEquals(false, PrefsHelper.getString(AppRun.current(), "InitUkey", "").isEmpty());
	}
}
