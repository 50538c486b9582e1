package com.garvonia.suoping.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garvonia.suoping.AppTest;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.view.CardGrid;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FlopTest extends AppTest {

	static void pickCard(CommonActivity tab) throws InterruptedException {
		click("翻牌");
		View grid = LuckyEggTest.find(((FlopDialog) tab.dialogStack.getLast()).getWindow().getDecorView(), CardGrid.class);
		long t = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		settle();
	}

	/** One pick a day turns a card and pays 6 gems; the next pick the same day is refused, by the app and by the server. */
	@Test
	public void onePickADayPaysGems() throws Exception {
		CommonActivity tab = openTab("收益");
		long uid = app().userInfo.uid;
		LuckyEggTest.openEggs(tab);
		click("我知道了");
		pickCard(tab);
		LuckyEggTest.await("恭喜小主，获得奖励钻石×6");
		click("立即领取");
		assertEquals("您已成功领取钻石奖励", ShadowToast.getTextOfLatestToast());
		assertEquals(16, server.user(uid).getInt("gems"));
		assertEquals(16, app().userInfo.int2);
		assertTrue(shows("钻石：16"));

		pickCard(tab);
		assertEquals("您已领取过翻牌奖励，请明日再来", ShadowToast.getTextOfLatestToast());
		assertFalse(shows("立即领取"));

		// a login clears the local stamp; the server still counts today's pick
		tab.dismissTopDialog();
		app().cacheManager.lastFlopTime = 0;
		pickCard(tab);
		LuckyEggTest.await("立即领取");
		click("立即领取");
		assertEquals("领取钻石奖励失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertEquals(16, app().userInfo.int2);
	}
}
