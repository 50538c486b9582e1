/*
 * Tests the invite-code row of the 我 tab, both when a friend's code is accepted and when a code is
 * refused. The first test creates a second user on the server, enters that user's share code and
 * checks both sides: the referrer on the server, the friend's balance, the local income record and
 * the row that is gone. The second test walks the refusals in order. With no phone, the bind
 * dialog opens. Then a four-digit code, the user's own code and an unknown code each get their own
 * toast.
 */
package com.garvonia.suoping.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.IncomeRecord;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class InviteCodeTest extends MeTabTest {

	/** 我 → 输入邀请码 with a friend's code: both are paid, the income is stored and the row is gone */
	@Test
	public void friendsInviteCodeIsAcceptedOnce() throws Exception {
		JSONObject friend = server.act("addUser", new JSONObject()).getJSONObject("data");
		openTab("我");
		app().userInfo.mobile = "13800138000";
		click("输入邀请码");
		type(String.valueOf(friend.getLong("shareCode")));
		click("确认");
		// The request runs in the background, so the test polls until the cache flag is set.
		waitFor(() -> app().cacheManager.hasInputShareCode);
		assertEquals("输入邀请码成功，您和您朋友都将获得相应奖励", toast());
		long uid = app().userInfo.uid;
		assertEquals(friend.getLong("uid"), server.user(uid).getLong("referrer"));
		assertEquals(50, server.user(friend.getLong("uid")).getInt("balance"));
		List<IncomeRecord> incomes = IncomeRecord.queryIncomes(uid, false);
		assertEquals(IncomeAction.INPUT_SHARECODE, incomes.get(0).action);
		assertEquals(20, app().appTaskHandler.inputShareCode);
		assertFalse(shows("输入邀请码"));
	}

	/** the code needs a bound phone; a short, one's own or an unknown code is refused */
	@Test
	public void ownShortOrUnknownCodeIsRefused() throws Exception {
		openTab("我");
		click("输入邀请码");
		assertTrue(onTop("绑定手机"));
		click("稍后");
		app().userInfo.mobile = "13800138000";
		click("输入邀请码");
		type("9999");
		click("确认");
		assertEquals("不是有效的邀请码！", toast());
		type(String.valueOf(app().userInfo.code));
		click("确认");
		assertEquals("请填写朋友正确的邀请码！", toast());
		type("12345678");
		click("确认");
		// The first two refusals are read at once, but the unknown code is only turned down after
		// a request, so the test waits for its toast.
		waitFor(() -> "邀请码错误，请重新填写正确的邀请码".equals(toast()));
		assertEquals(0, server.user(app().userInfo.uid).getLong("referrer"));
		assertFalse(app().cacheManager.hasInputShareCode);
	}
}
