/*
 * Checks the settings screens of the 我 tab against what the app does on screen-on and what it
 * stores. screenOn empties the queue of started activities, broadcasts screen-on and returns the
 * activity that the broadcast started, if any. This lets each press of the lock-screen switch be
 * judged by whether LockActivity appears. The test then toggles the quick-settings switches and
 * installs the game's package so that its switch is offered. Last, it builds a new AppMain over
 * the same application to show which settings survive a restart.
 */
package com.garvonia.suoping.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.garvonia.suoping.LockActivity;
import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.IncomeRecord;
import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.news.NewsDetailDialog;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends MeTabTest {

	/** the screen comes on: the class of the activity the app starts over the keyguard, or null */
	static String screenOn() throws InterruptedException {
		ShadowApplication host = Shadows.shadowOf(application());
		// The empty loop drops intents queued by earlier steps, so only the one this broadcast
		// starts is read.
		while (host.getNextStartedActivity() != null)
			;
		application().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		settle();
		Intent started = host.getNextStartedActivity();
		return started == null ? null : started.getComponent().getClassName();
	}

	/** The settings switches turn the lock screen off and on and persist across a restart; quick settings hold torch, camera and the game; depth settings open. */
	@Test
	public void settingsSwitchesPersistAndTurnTheLockScreenOnAndOff() throws Exception {
		openTab("我");
		click("设置");
		// LockActivity is started before any click, so the lock screen is on by default.
		assertEquals(LockActivity.class.getName(), screenOn());
		click("开启锁屏功能");
		assertFalse(app().updateChecker.enableLockScreen);
		assertNull(screenOn());
		click("开启锁屏功能");
		assertEquals(LockActivity.class.getName(), screenOn());
		// The third press leaves the lock screen off, as the restarted config and the final
		// screenOn confirm.
		click("开启锁屏功能");
		click("显示锁屏文字");
		click("仅WiFi下载图片");
		assertEquals("为了不消耗用户流量，暂不建议设置", ShadowToast.getTextOfLatestToast());

		click("快捷设置");
		click("锁屏开启手电筒");
		click("锁屏开启相机");
		// Before the game's package is installed, its name shows but its switch row does not.
		assertTrue(shows("打飞机") && !shows("锁屏开启打飞机"));
		top().dismiss();
		PackageInfo game = new PackageInfo();
		game.packageName = app().gameManager.appInfo.pkgName;
		Shadows.shadowOf(application().getPackageManager()).installPackage(game);
		click("快捷设置");
		click("锁屏开启打飞机");
		assertTrue(app().updateChecker.gameDafeijiEnabled);
		assertTrue(app().cacheManager.hasSetDafeijiGame);
		click("锁屏开启打飞机");
		// Four presses leave the game switch off, yet the first-set gift is counted only once, at
		// 5 points.
		click("锁屏开启打飞机");
		click("锁屏开启打飞机");
		assertEquals(5, IncomeRecord.sumPointsByAction(IncomeAction.GET_GIFT_FIRST_SET_DAFEIJI_GAME));
		top().dismiss();
		settle();

		click("深度设置");
		assertTrue(top() instanceof NewsDetailDialog);

		// The new AppMain reads the saved settings, which stands in for an app restart.
		AppMain restarted = new AppMain(application());
		LockConfig kept = restarted.updateChecker;
		assertFalse(kept.enableLockScreen);
		assertFalse(kept.showLsText);
		assertTrue(kept.torchEnabled && kept.cameraEnabled);
		assertFalse(kept.gameDafeijiEnabled);
		assertNull(screenOn());
	}
}
