/*
 * Sets up a user registered two days ago, with yesterday's install of the first available offer
 * and a launchable package for it. It then opens the gift centre from the 收益 tab. Each row in ROWS
 * must react with a new window, a toast or a started activity. After each row the dialogs above
 * the gift dialog are closed. Finally the third list row's reward dialog is opened, and its button
 * must launch the offer's package.
 */
package com.garvonia.suoping.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.garvonia.suoping.AppTest;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.database.AppInstallRecord;
import com.garvonia.suoping.offer.AppRewardDialog;
import com.garvonia.suoping.offer.AppItem;
import com.garvonia.suoping.view.ProgressButton;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubhost.LaunchApp;

public class GiftCentreTest extends AppTest {

	/**
	 * Row labels tapped in this order; each must be visible and clickable in the gift dialog.
	 */
	static final String[] ROWS = { "完善个人资料", "绑定手机", "首次右滑解锁", "首次下载应用赚钱", "首次邀请赚钱", "首次翻转锁屏图片",
			"首次收藏锁屏图片", "首次抢答问题", "首次深度设置", "首次分享新闻", "首次分享图片", "快捷设置打飞机游戏", "今日右滑解锁", "今日下载应用赚钱",
			"今日邀请一次", "领取今日特权礼包一次" };

	/** A user of two days with an offer installed yesterday sees the newcomer, daily and privilege rows; each opens its screen. */
	@Test
	public void giftCentreRowsOpenTheirScreens() throws Exception {
		awaitLoad(20000);
		// 2 * 86400000L ms is two days (172,800,000 ms); the L suffix keeps the arithmetic in
		// long.
		app().userInfo.uts = System.currentTimeMillis() - 2 * 86400000L;
		app().refreshWall();
		// Offers are read only after refreshWall, which runs once the registration time has been
		// moved back.
		AppItem offer = (AppItem) app().availableOffers.get(0);
		// a task of at most 10 s is paid on launch, with no watch left running after the test (InstallRewardTest tests the watch)
		offer.appInfo.taskTime = 10;
		AppInstallRecord installed = new AppInstallRecord(offer);
		// An install time 86,400,000 ms (one day) in the past makes the stored record an install
		// from yesterday.
		installed.installTime = System.currentTimeMillis() - 86400000L;
		installed.insert();
		PackageInfo pkg = new PackageInfo();
		pkg.packageName = offer.appInfo.pkgName;
		Shadows.shadowOf(application().getPackageManager()).installPackage(pkg);
		ResolveInfo main = new ResolveInfo();
		main.activityInfo = new ActivityInfo();
		main.activityInfo.packageName = pkg.packageName;
		main.activityInfo.name = pkg.packageName + ".Main";
		Shadows.shadowOf(application().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg.packageName), main);

		CommonActivity tab = openTab("收益");
		assertTrue(shows("特权礼包"));
		click("领取礼包");
		GiftDialog gifts = (GiftDialog) tab.dialogStack.getLast();
		for (String row : ROWS) {
			// Counts are taken before each tap so the assertion below detects any new toast or
			// window, whatever the row opens.
			int toasts = ShadowToast.shownToastCount(), windows = LaunchApp.rootViews().size();
			click(row);
			// The row label is the assertion message, so a failure names the row that did nothing.
			assertTrue(row, LaunchApp.rootViews().size() > windows || ShadowToast.shownToastCount() > toasts
					|| Shadows.shadowOf(tab).getNextStartedActivity() != null);
			// Dialogs are compared by identity and popped until the gift dialog is on top again,
			// so the next row is tapped inside the gift list.
			while (tab.dialogStack.getLast() != gifts)
				tab.dismissTopDialog();
			// A leftover 我知道了 prompt is closed before the next row.
			if (shows("我知道了"))
				click("我知道了");
			settle();
		}

		ListView list = (ListView) LuckyEggTest.find(gifts.getWindow().getDecorView(), ListView.class);
		// Selection scrolls the list so position 2 is laid out and its 今日特权礼包 text can be found.
		list.setSelection(2);
		settle();
		assertTrue(shows("今日特权礼包"));
		// A fresh view for position 2 is built and clicked directly, so only a click listener the
		// adapter sets on that view reacts.
		list.getAdapter().getView(2, null, list).performClick();
		settle();
		AppRewardDialog reward = (AppRewardDialog) tab.dialogStack.getLast();
		LuckyEggTest.find(reward.getWindow().getDecorView(), ProgressButton.class).performClick();
		// The next activity started by the application must belong to the offer's package.
		assertEquals(offer.appInfo.pkgName, Shadows.shadowOf(application()).getNextStartedActivity().getComponent().getPackageName());
	}
}
