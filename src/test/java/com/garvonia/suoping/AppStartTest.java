package com.garvonia.suoping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.garvonia.suoping.database.LockImage;
import com.garvonia.suoping.database.Message;
import com.garvonia.suoping.database.Person;
import com.garvonia.suoping.news.NewsDetailDialog;
import com.garvonia.suoping.share.ShareActivityTest;
import com.garvonia.suoping.util.NetworkType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import stubhost.LaunchApp;

public class AppStartTest extends AppTest {

	/** The Application's start builds AppMain, posts the ongoing notification, sets the hourly alarm, starts MyService and loads the data: the user is created on the server and stored, the config and its content are stored. */
	@Test
	public void applicationStartLoadsTheUserAndTheConfig() throws Exception {
		Context ctx = application();
		Intent service = Shadows.shadowOf(application()).getNextStartedService();
		assertEquals(MyService.class.getName(), service.getComponent().getClassName());
		assertNotNull(Shadows.shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2));
		assertNotNull(Shadows.shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

		awaitLoad(20000);
		assertTrue(application().dataLoaded.get());
		long uid = app().userInfo.uid;
		assertTrue(uid > 0);
		assertEquals(uid, server.user(uid).getLong("uid"));
		assertEquals(uid, Person.findCurrent().uid);
		assertTrue(app().cdnHost.startsWith("http://127.0.0.1:"));
		awaitConfigSaved();
		assertTrue(LockImage.hasImage(1) && LockImage.hasImage(2));
		assertFalse(app().exchangeItems.isEmpty());
	}

	/** A fresh app shows the intro; its button leads to the four tabs, each showing its screen; a second start goes to the tabs at once. */
	@Test
	public void launcherShowsTheIntroThenTheFourTabs() throws Exception {
		awaitLoad(20000);
		LunchActivity first = launch();
		assertTrue(((ViewGroup) first.findViewById(android.R.id.content)).getChildAt(0) instanceof IntroPage);
		passIntro();
		assertTrue(app().settings.optBoolean("is_used"));
		assertTrue(first.getLocalActivityManager().getActivity("0") instanceof AccountActivity);
		assertTrue(shows("账户余额"));
		click("赚钱");
		assertTrue(first.getLocalActivityManager().getActivity("1") instanceof GiftActivity);
		assertTrue(shows("随手记事"));
		click("兑换");
		assertTrue(first.getLocalActivityManager().getActivity("2") instanceof ExActivity);
		assertTrue(shows("咖啡优惠券"));
		click("我");
		assertTrue(first.getLocalActivityManager().getActivity("3") instanceof PersonalActivity);
		assertTrue(shows("我的账号"));

		LunchActivity second = launch();
		assertFalse(second.showingIntro);
		assertEquals(4, second.tabWidget.getTabCount());
		assertTrue(second.getLocalActivityManager().getActivity("0") instanceof AccountActivity);
	}

	/** A new message is notified and its notification opens it; MyService's consumer waits, the hourly alarm reports to the server, a network change is noted. */
	@Test
	public void backgroundPartsRun() throws Exception {
		Context ctx = application();
		awaitLoad(20000);
		awaitConfigSaved();
		ShadowNotificationManager notes = Shadows.shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE));
		Message message = Message.getById(1);
		Notification noted = null;
		for (Notification n : notes.getAllNotifications())
			if (message.title.equals(String.valueOf(n.tickerText)))
				noted = n;
		assertNotNull(noted);
		// tapping it opens the app (here for the first time: through the intro) on that message
		noted.contentIntent.send();
		Robolectric.buildActivity(LunchActivity.class, ShareActivityTest.started(LunchActivity.class)).setup().visible();
		settle();
		passIntro();
		Dialog detail = ShadowDialog.getLatestDialog();
		assertTrue(detail instanceof NewsDetailDialog && detail.isShowing());
		assertSame(detail.getWindow().getDecorView(), LaunchApp.findByText(message.title).getRootView());

		MyService service = Robolectric.buildService(MyService.class).create().get();
		service.queue.put("x");
		for (int i = 0; i < 50 && !service.queue.isEmpty(); i++)
			Thread.sleep(20);
		assertTrue(service.queue.isEmpty());

		Shadows.shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
		settle();
		long uid = app().userInfo.uid;
		for (int i = 0; i < 100 && server.user(uid).getJSONArray("actLog").length() == 0; i++)
			Thread.sleep(50);
		assertEquals("half day inactive", server.user(uid).getJSONArray("actLog").getString(0));

		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		ctx.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		settle();
		assertEquals(NetworkType.ERROR, app().networkStatus);
	}

	/** Within the hour a later start takes the config from the cache (a newer version on the server is not seen yet); after the hour it asks the server again. */
	@Test
	public void configIsCachedForAnHour() throws Exception {
		awaitLoad(20000);
		awaitConfigSaved();
		app().upgrading = false;
		int version = app().serverSync.versionCode2;
		server.setLatestVersion(version + 1, false);
		try {
			new LoadDataRunnable(application()).run();
			assertTrue(application().dataLoaded.get());
			assertEquals(version, app().serverSync.versionCode2);
			assertTrue(app().cdnHost.startsWith("http://127.0.0.1:"));

			app().settings.put("last_init_data_time", System.currentTimeMillis() - 3601 * 1000L);
			new LoadDataRunnable(application()).run();
			assertEquals(version + 1, app().serverSync.versionCode2);
		} finally {
			server.setLatestVersion(version, false);
		}
	}

	/** Waits for InitDataTask, which stores the fetched config last. */
	static void awaitConfigSaved() throws InterruptedException {
		for (int i = 0; i < 200 && app().settings.optLong("last_init_data_time") == 0; i++)
			Thread.sleep(50);
	}
}
