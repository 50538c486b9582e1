package com.garvonia.suoping.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.garvonia.suoping.AppTest;
import com.garvonia.suoping.database.AppInstallRecord;
import com.garvonia.suoping.database.DbManager;
import com.garvonia.suoping.offer.AppItem;
import com.garvonia.suoping.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Shadows;

public class InstallRewardTest extends AppTest {

	/** The install of a downloaded offer (PACKAGE_ADDED) pays its reward and the first and today-first install gifts, records it and launches the app. */
	@Test
	public void installPaysTheRewardAndTheGiftsThenLaunchesTheApp() throws Exception {
		awaitLoad(20000);
		app().userInfo.uts -= 2 * 86400000L;
		AppItem notes = offer("org.example.offer.notes");
		install(notes, "2:30", "902:10", "912:10");
		assertEquals(50, server.user(app().userInfo.uid).getInt("balance"));
		waitFor(() -> app().appTaskHandler.bonus == 20);
		assertEquals(30, app().appTaskHandler.installApp);
		assertTrue(app().cacheManager.hasInstalled);
		assertFalse(app().availableOffers.contains(notes));
		Intent launched = Shadows.shadowOf(application()).getNextStartedActivity();
		assertEquals(notes.appInfo.pkgName, launched.getComponent().getPackageName());
	}

	/** The first-install gift is paid once, the today-first one not on the day of registration, and a second PACKAGE_ADDED pays nothing. */
	@Test
	public void installGiftsArePaidOnce() throws Exception {
		awaitLoad(20000);
		install(offer("org.example.offer.notes"), "2:30", "902:10");
		install(offer("org.example.offer.weather"), "2:20");
		added("org.example.offer.weather");
		Thread.sleep(1500);
		assertEquals(Arrays.asList("2:30", "902:10", "2:20"), history());
	}

	/** The launch reward needs the app in front for half the task time in 2 s ticks (taskTime 20: 10 ticks); one left too early pays nothing. */
	@Test
	public void launchRewardNeedsTheAppInFrontForTheTaskTime() throws Exception {
		AppInstallRecord record = installedYesterday();
		RewardCheckTimer watch = new RewardCheckTimer(app(), record, new Timer(true), new RewardRetryCallback(app().packageReceiver, 5, record, today(), 1));
		front("com.garvonia.suoping");
		for (int tick = 0; tick < 21; tick++)
			watch.run();
		assertEquals(40, server.user(app().userInfo.uid).getInt("balance"));

		watch = new RewardCheckTimer(app(), record, new Timer(true), new RewardRetryCallback(app().packageReceiver, 5, record, today(), 1));
		front(record.pkgName);
		for (int tick = 0; tick < 9; tick++)
			watch.run();
		assertEquals(40, server.user(app().userInfo.uid).getInt("balance"));
		watch.run();
		waitFor(() -> server.user(app().userInfo.uid).optInt("balance") == 45 && app().appTaskHandler.launchApp == 5);
		assertEquals(45, server.user(app().userInfo.uid).getInt("balance"));
		assertEquals(5, app().appTaskHandler.launchApp);
		assertEquals("[1]", ((AppInstallRecord) AppInstallRecord.findRecentInstalls().get(0)).launchDays.toString());
	}

	/** The daily launch points of an app launched today are paid on the data load, with the today-first-launch gift, once a day. */
	@Test
	public void dailyLaunchPointsArePaidOnceADay() throws Exception {
		launchedToday(installedYesterday(), 1);
		AppInstallRecord.rewardOnLaunch(app());
		AppInstallRecord.rewardOnLaunch(app());
		waitFor(() -> history().size() == 4);
		Thread.sleep(1500);
		assertEquals(Arrays.asList("2:30", "902:10", "8:5", "913:5"), history());

		launchedToday(dayPasses(), 2);
		app().cacheManager.lastLaunchTime -= 86400000L;
		AppInstallRecord.rewardOnLaunch(app());
		waitFor(() -> history().size() == 6);
		assertEquals(Arrays.asList("8:5", "913:5"), history().subList(4, 6));
		assertEquals(10, app().appTaskHandler.launchApp);
	}

	/** notes installed (and paid) yesterday, on the stand-in and in the app's records */
	static AppInstallRecord installedYesterday() throws Exception {
		awaitLoad(20000);
		install(offer("org.example.offer.notes"), "2:30", "902:10");
		return dayPasses();
	}

	static AppInstallRecord dayPasses() {
		server.passDays(app().userInfo.uid, 1);
		DbManager.share().dbExec("update t_app_inst set ats=ats-86400000");
		return (AppInstallRecord) AppInstallRecord.findRecentInstalls().get(0);
	}

	/** the record as launchAndWatch leaves it when the app was launched today and its watch was cut short */
	static void launchedToday(AppInstallRecord record, int day) throws Exception {
		record.usage.put("launchTime", System.currentTimeMillis()).put("whichDay", day).put("totalTimes", 1);
		record.updateUsage();
	}

	/** the offer of the wall, loaded as the 赚钱 tab loads it */
	static AppItem offer(String pkg) {
		if (app().availableOffers.isEmpty())
			app().refreshWall();
		for (AppItem item : (List<AppItem>) app().availableOffers)
			if (item.appInfo.pkgName.equals(pkg))
				return item;
		throw new AssertionError("no offer " + pkg);
	}

	/** downloads the offer, answers its install prompt as the package installer does and waits for the payments named */
	static void install(AppItem item, String... paid) throws Exception {
		app().downloadOffer(item);
		waitFor(() -> item.dataSource == null);
		if (item.appInfo.autoInstall == 0)
			app().downloadOffer(item);
		assertEquals(Intent.ACTION_VIEW, Shadows.shadowOf(application()).getNextStartedActivity().getAction());
		String pkg = item.appInfo.pkgName;
		OfferFilterTest.installed(pkg);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = pkg;
		launcher.activityInfo.name = pkg + ".Main";
		Shadows.shadowOf(application().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
		added(pkg);
		waitFor(() -> history().containsAll(Arrays.asList(paid)) && AppInstallRecord.isRecorded(pkg));
	}

	static void added(String pkg) throws Exception {
		application().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", pkg, null)));
		settle();
	}

	static void front(String pkg) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, pkg + ".Main");
		Shadows.shadowOf((ActivityManager) application().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	static long today() {
		return CommonUtils.startOfDay(System.currentTimeMillis());
	}

	/** the stand-in's income history of the user, "code:cents" in order */
	static List<String> history() {
		List<String> list = new ArrayList<String>();
		try {
			JSONArray h = server.user(app().userInfo.uid).getJSONArray("history");
			for (int i = 0; i < h.length(); i++)
				list.add(h.getJSONObject(i).getInt("actionType") + ":" + h.getJSONObject(i).getInt("cents"));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return list;
	}

	static void waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			stubhost.LaunchApp.settle(100);
		assertTrue(condition.getAsBoolean());
	}
}
