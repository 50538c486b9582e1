package com.garvonia.suoping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.garvonia.suoping.common.ProgressDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The app starts while the server stand-in is down. */
public class LoadFailureTest extends AppTest {

	@BeforeClass
	public static void stopTheStandIn() {
		server.stop();
	}

	/** After the intro the loading dialog shows, the load fails with the app's error and the launcher finishes; with the server back a later start shows the cover and the loading dialog, then the tabs. */
	@Test
	public void withoutTheServerTheLoadFailsAndTheLauncherFinishes() throws Exception {
		LunchActivity first = launch();
		passIntro();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("创建用户失败", ShadowToast.getTextOfLatestToast());
		assertTrue(first.isFinishing());
		assertFalse(application().dataLoaded.get());

		server = StubServer.start(StubServer.manifestPort());
		LunchActivity second = launch();
		assertTrue(ShadowDialog.getShownDialogs().size() > 1);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(second.tabHost);
		assertTrue(server.user(app().userInfo.uid) != null);
	}
}
