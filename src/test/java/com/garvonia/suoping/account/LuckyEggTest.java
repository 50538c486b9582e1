package com.garvonia.suoping.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.garvonia.suoping.AppTest;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.IncomeRecord;
import com.garvonia.suoping.image.SmashGameType;
import com.garvonia.suoping.view.MyGridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LuckyEggTest extends AppTest {

	/** Runs the looper until a view shows text (the games animate on timers), at most 10 s. */
	static void await(String text) throws InterruptedException {
		for (int i = 0; i < 50 && !shows(text); i++) {
			Thread.sleep(200);
			settle();
		}
		assertTrue(text, shows(text));
	}

	public static View find(View v, Class<?> type) {
		if (type.isInstance(v))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	static LuckyEggDialog openEggs(CommonActivity tab) throws InterruptedException {
		click("砸金蛋");
		return (LuckyEggDialog) tab.dialogStack.getLast();
	}

	static void smash(LuckyEggDialog eggs) throws InterruptedException {
		((ViewGroup) find(eggs.getWindow().getDecorView(), MyGridView.class)).getChildAt(2).performClick();
		settle();
	}

	/** The first visit grants 10 gems once; a smash needs 20 gems and pays 0.10元 on the stand-in and in the app, once a day. */
	@Test
	public void eggsGrantFirstGemsAndPayOneSmashADay() throws Exception {
		CommonActivity tab = openTab("收益");
		long uid = app().userInfo.uid;
		LuckyEggDialog eggs = openEggs(tab);
		click("我知道了");
		assertEquals(10, server.user(uid).getInt("gems"));
		assertTrue(shows("钻石：10"));
		smash(eggs);
		assertEquals("您的钻石不够，请获取钻石奖励后再试！", ShadowToast.getTextOfLatestToast());

		// 6 each from the quiz and the flop game
		app().userInfo.int2 += app().adManager.depositGems(SmashGameType.QUIZ, 6).gpoint
				+ app().adManager.depositGems(SmashGameType.FLOP, 6).gpoint;
		smash(eggs);
		await("立即领取");
		click("立即领取");
		assertEquals(10, server.user(uid).getInt("balance"));
		assertEquals(2, server.user(uid).getInt("gems"));
		assertEquals(2, app().userInfo.int2);
		assertEquals(10, app().appTaskHandler.total);
		assertEquals(IncomeAction.SMASH_EGG, ((IncomeRecord) IncomeRecord.queryIncomes(uid, false).get(0)).action);
		smash(eggs);
		assertEquals("您已领取过红包，请明日再来", ShadowToast.getTextOfLatestToast());
	}

	/** A smash the server refuses (it counts fewer gems than the app) changes nothing and closes the prize. */
	@Test
	public void refusedSmashRecordsNothing() throws Exception {
		CommonActivity tab = openTab("收益");
		long uid = app().userInfo.uid;
		LuckyEggDialog eggs = openEggs(tab);
		click("我知道了");
		app().userInfo.int2 = 25;
		smash(eggs);
		await("立即领取");
		click("立即领取");
		assertFalse(shows("立即领取"));
		assertEquals(0, server.user(uid).getInt("balance"));
		assertEquals(25, app().userInfo.int2);
		assertEquals(0, app().cacheManager.lastSmashEggTime);
		assertTrue(IncomeRecord.queryIncomes(uid, false).isEmpty());
	}
}
