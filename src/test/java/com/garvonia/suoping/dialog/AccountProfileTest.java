/*
 * Sets profile fields from 我的账号 and checks them on the server and in the stored Person. It checks
 * reward counts on both sides: paid reads the server's history list, and sumPointsByAction the
 * local income records. The second test feeds blank or zero values, which keep their dialog open,
 * and repeats changes to prove each reward is paid at most once.
 */
package com.garvonia.suoping.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.IncomeRecord;
import com.garvonia.suoping.database.Person;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountProfileTest extends MeTabTest {

	/** how many times the stand-in paid this income code to the user */
	static int paid(JSONObject user, IncomeAction action) throws Exception {
		// getJSONArray throws JSONException if the user has no history key; an empty history gives
		// 0.
		JSONArray history = user.getJSONArray("history");
		int n = 0;
		for (int i = 0; i < history.length(); i++)
			if (history.getJSONObject(i).getInt("actionType") == action.getCode())
				n++;
		return n;
	}

	/** Nickname, description, gender and age are set from 我的账号; each is saved on the stand-in and in the database, each pays its first-time reward. */
	@Test
	public void profileFieldsAreSavedAndRewarded() throws Exception {
		openTab("我");
		click("我的账号");
		click("设置昵称");
		((NicknameDialog) top()).nicknameEdit.setText("小明");
		click("确认");
		click("设置个人描述");
		((DescPage) top()).descInput.setText("  爱锁屏 ");
		click("确认");
		click("设置性别");
		click("女");
		click("设置年龄");
		((AgePage) top()).ageInput.setText("25");
		click("确认");
		assertTrue(shows("小明") && shows("爱锁屏") && shows("女") && shows("25"));

		long uid = app().userInfo.uid;
		JSONObject user = server.user(uid);
		assertEquals("小明", user.getString("nickname"));
		assertEquals("爱锁屏", user.getString("description"));
		// The 女 choice is stored as 2.
		assertEquals(2, user.getInt("gender"));
		assertEquals(25, user.getInt("age"));
		Person stored = Person.findCurrent();
		assertEquals("小明", stored.name);
		assertEquals("爱锁屏", stored.desc);
		assertEquals(2, stored.gender);
		// Age is kept in Person's int1.
		assertEquals(25, stored.int1);
		for (IncomeAction a : new IncomeAction[] { IncomeAction.COMPLETE_INFO_NICKNAME, IncomeAction.COMPLETE_INFO_DESC,
				IncomeAction.COMPLETE_INFO_GENDER, IncomeAction.COMPLETE_INFO_AGE }) {
			// Each of the four actions is counted once on the server and sums to 10 points
			// locally; the action name labels a failure.
			assertEquals(a.name(), 1, paid(user, a));
			assertEquals(a.name(), 10, IncomeRecord.sumPointsByAction(a));
		}
	}

	/** Blank texts and a zero age are refused; a second change is saved but pays nothing more. */
	@Test
	public void blankInputIsRefusedAndRewardsArePaidOnce() throws Exception {
		openTab("我");
		click("我的账号");
		click("设置昵称");
		NicknameDialog nickname = (NicknameDialog) top();
		nickname.nicknameEdit.setText("   ");
		click("确认");
		assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
		// A refused nickname leaves its dialog showing, so the next setText edits the same dialog.
		assertTrue(nickname.isShowing());
		nickname.nicknameEdit.setText("甲");
		click("确认");
		// The second change is opened through the 昵称 label, and 乙 replaces 甲.
		click("昵称");
		((NicknameDialog) top()).nicknameEdit.setText("乙");
		click("确认");

		click("设置个人描述");
		DescPage desc = (DescPage) top();
		desc.descInput.setText(" ");
		click("确认");
		assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
		assertTrue(desc.isShowing());
		desc.dismiss();

		click("设置年龄");
		AgePage age = (AgePage) top();
		age.ageInput.setText("0");
		click("确认");
		// Age 0 is refused with the dialog still open; 30 then 31 are saved.
		assertTrue(age.isShowing());
		age.ageInput.setText("30");
		click("确认");
		click("年龄");
		((AgePage) top()).ageInput.setText("31");
		click("确认");

		JSONObject user = server.user(app().userInfo.uid);
		assertEquals("乙", user.getString("nickname"));
		assertEquals("", user.getString("description"));
		assertEquals(31, user.getInt("age"));
		assertEquals("乙", Person.findCurrent().name);
		assertEquals(31, Person.findCurrent().int1);
		// Two saves each for nickname and age still give one payment of 10 per action.
		assertEquals(1, paid(user, IncomeAction.COMPLETE_INFO_NICKNAME));
		assertEquals(1, paid(user, IncomeAction.COMPLETE_INFO_AGE));
		assertEquals(10, IncomeRecord.sumPointsByAction(IncomeAction.COMPLETE_INFO_NICKNAME));
		assertEquals(10, IncomeRecord.sumPointsByAction(IncomeAction.COMPLETE_INFO_AGE));
	}
}
