package com.garvonia.suoping.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvonia.suoping.AppTest;
import com.garvonia.suoping.LunchActivity;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The server stand-in names a newer version of the app. */
public class UpgradePromptTest extends AppTest {

	@BeforeClass
	public static void newerVersion() {
		server.setLatestVersion(2, false);
	}

	/** A later start shows the cover and the upgrade prompt; 升级 downloads the APK from the stand-in, installs it and goes on to the tabs. */
	@Test
	public void upgradePromptDownloadsAndInstalls() throws Exception {
		awaitLoad(20000);
		app().settings.put("is_used", true);
		LunchActivity activity = launch();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt instanceof UpgradeDialog && prompt.isShowing());
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
		assertTrue(shows("取消"));
		click("升级");
		for (int i = 0; i < 100 && prompt.isShowing(); i++)
			settle();
		assertFalse(prompt.isShowing());
		Intent install = Shadows.shadowOf(application()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals(app().serverSync.size, apk.length());
		assertTrue(shows("账户余额"));
	}

	/** An optional upgrade is offered at most once a day and can be skipped; a forced one at every start, and leaving it closes the app. */
	@Test
	public void forcedPromptEveryStartOptionalOnceADay() throws Exception {
		awaitLoad(20000);
		app().settings.put("is_used", true);
		LunchActivity first = launch();
		click("取消");
		assertNotNull(first.getLocalActivityManager().getActivity("0"));
		Dialog skipped = ShadowDialog.getLatestDialog();
		launch();
		assertEquals(skipped, ShadowDialog.getLatestDialog());

		server.setLatestVersion(2, true);
		try {
			application().startLoading();
			for (int i = 0; i < 100 && !app().serverSync.forceUpdate; i++)
				Thread.sleep(50);
			for (int i = 0; i < 2; i++) {
				LunchActivity forced = launch();
				Dialog prompt = ShadowDialog.getLatestDialog();
				assertTrue(prompt instanceof UpgradeDialog && prompt.isShowing() && prompt != skipped);
				assertTrue(shows("升级") && !shows("取消"));
				prompt.onBackPressed();
				settle();
				assertTrue(forced.isFinishing());
				skipped = prompt;
			}
		} finally {
			server.setLatestVersion(2, false);
		}
	}
}
