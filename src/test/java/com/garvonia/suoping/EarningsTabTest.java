package com.garvonia.suoping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.news.NewsDetailDialog;
import com.garvonia.suoping.share.ShareActivity;

import org.junit.Test;
import org.robolectric.Shadows;

public class EarningsTabTest extends AppTest {

	/**
	 * This host's phone has no IMEI, so the start's addUser marked the first gift as given; a user
	 * made on a phone with an IMEI that the server does not know gets it.
	 */
	static void newUserWithImei(String imei) {
		app().userInfo.did = imei;
		app().cacheManager.hasGiveFirstMoney = false;
		assertTrue(app().adManager.addUser());
	}

	/** The first-run 5元 gift, its prompt and the guide once; balance and income header; income detail, messages, invite. */
	@Test
	public void tabPaysTheFirstGiftShowsTheGuideOnceAndOpensItsEntries() throws Exception {
		awaitLoad(20000);
		newUserWithImei("860000000000001");
		long uid = app().userInfo.uid;
		CommonActivity tab = openTab("收益");
		click("即刻领取");
		click("我知道了");
		assertTrue(shows("去这里抢礼包赚钱"));
		click("我知道了");
		assertEquals(500, server.user(uid).getInt("balance"));
		assertTrue(shows("￥5.00"));
		assertTrue(shows("今日收益 ￥5.00"));

		launch();
		tab = app().commonActivity;
		assertFalse(shows("即刻领取"));
		assertEquals(500, server.user(uid).getInt("balance"));

		click("查看明细");
		assertTrue(shows("我的收益"));
		assertTrue(shows("初次使用"));
		tab.dismissAllDialogs();
		click("系统公告");
		assertTrue(tab.dialogStack.getLast() instanceof NewsDetailDialog);
		tab.dismissAllDialogs();
		click("立即邀请");
		assertEquals(ShareActivity.class.getName(),
				Shadows.shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
	}

	/** The first gift goes once per device: none for a phone without an IMEI, nor for an IMEI the server knows. */
	@Test
	public void firstGiftOnlyForANewDeviceId() throws Exception {
		awaitLoad(20000);
		assertTrue(app().cacheManager.hasGiveFirstMoney);
		newUserWithImei("860000000000002");
		assertFalse(app().cacheManager.hasGiveFirstMoney);
		newUserWithImei("860000000000002");
		assertTrue(app().cacheManager.hasGiveFirstMoney);
	}
}
