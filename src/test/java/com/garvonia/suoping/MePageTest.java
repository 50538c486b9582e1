/*
 * Drives the 我 tab through the inherited UI helpers. It checks the user's number line and the
 * phone-binding prompt, then taps each row in turn. After every tap it checks which screen class
 * is on top, then closes every dialog so the next tap starts from the tab again.
 */
package com.garvonia.suoping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.dialog.AboutPage;
import com.garvonia.suoping.dialog.AccountScreen;
import com.garvonia.suoping.dialog.EarningsActivity;
import com.garvonia.suoping.dialog.EarningsScreen;
import com.garvonia.suoping.dialog.ExchangeRecordsActivity;
import com.garvonia.suoping.dialog.FavoritesActivity;
import com.garvonia.suoping.dialog.FeedbackDialog;
import com.garvonia.suoping.dialog.MeTabTest;
import com.garvonia.suoping.dialog.SettingsActivity;
import com.garvonia.suoping.news.NewsDialog;
import com.garvonia.suoping.promo.GameWebDialog;

import org.junit.Test;

/**
 * openTab, click, clickOn, top, settle and shows are not imported, so they come from the
 * superclass chain.
 */
public class MePageTest extends MeTabTest {

	/** The 我 tab shows the user's number and its rows; each row opens its screen (the about row found by its listener). */
	@Test
	public void eachRowOfTheMePageOpensItsScreen() throws Exception {
		CommonActivity me = openTab("我");
		assertTrue(me instanceof PersonalActivity);
		// Passes only if some shown text ends with the user's code after the "号: " prefix.
		assertTrue(showsEnding("号: " + app().userInfo.code));
		assertTrue(shows("绑定手机可赚"));
		// Each row pairs what to tap with the exact class expected on top. The tap target is a
		// label string, or for the last row the listener class that clickOn uses.
		Object[][] rows = { { "我的账号", AccountScreen.class }, { "收益统计", EarningsActivity.class },
				{ "收益记录", EarningsScreen.class }, { "兑换记录", ExchangeRecordsActivity.class },
				{ "我的收藏", FavoritesActivity.class }, { "新闻头条", NewsDialog.class },
				{ "精品游戏推荐", GameWebDialog.class }, { "设置", SettingsActivity.class },
				{ "意见反馈", FeedbackDialog.class }, { OpenAboutClickListener.class, AboutPage.class } };
		for (Object[] row : rows) {
			// The first element's runtime type decides between clickOn (for a listener class) and
			// click (for a label).
			if (row[0] instanceof Class)
				clickOn((Class<?>) row[0]);
			else
				click((String) row[0]);
			// assertEquals compares classes exactly, so a subclass of the expected screen on top
			// would fail.
			assertEquals(row[1], top().getClass());
			// Closing everything and settling before the empty-stack check makes the next row's
			// tap land on the 我 page, not on the previous screen.
			me.dismissAllDialogs();
			settle();
			assertTrue(me.dialogStack.isEmpty());
		}
	}
}
