/*
 * Walks from the gift centre into profile completion and sets a nickname and a description. Each
 * first-time value raises the balance, and tapping a field again answers with the already-claimed
 * toast.
 */
package com.garvonia.suoping.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.garvonia.suoping.AppTest;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.BaseDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProfileRewardTest extends AppTest {

	/**
	 * Fills the first EditText found in the top dialog and confirms, so the field's dialog must
	 * already be on top.
	 */
	static void type(CommonActivity tab, String text) throws InterruptedException {
		BaseDialog top = (BaseDialog) tab.dialogStack.getLast();
		((EditText) LuckyEggTest.find(top.getWindow().getDecorView(), EditText.class)).setText(text);
		click("确认");
	}

	/** From the gift centre, each profile field set the first time pays 0.10; its row then answers 礼包已领取. */
	@Test
	public void eachFieldPaysOnce() throws Exception {
		CommonActivity tab = openTab("收益");
		long uid = app().userInfo.uid;
		click("领取礼包");
		click("完善个人资料");
		click("设置昵称");
		type(tab, "小灯");
		click("设置个人描述");
		type(tab, "爱锁屏");
		// Two fields at 10 each give 20.
		assertEquals(20, server.user(uid).getInt("balance"));
		assertEquals("小灯", server.user(uid).getString("nickname"));
		assertTrue(shows("小灯"));
		click("设置昵称");
		assertEquals("礼包已领取", ShadowToast.getTextOfLatestToast());
	}
}
