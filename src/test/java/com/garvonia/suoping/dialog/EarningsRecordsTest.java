package com.garvonia.suoping.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.IncomeRecord;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;


public class EarningsRecordsTest extends MeTabTest {

	/** An unlock income and a Q币 order, then 我 → stats, income records, exchange records; the pending order is checked and shows as done */
	@Test
	public void statsAndRecordsListWhatWasEarnedAndExchanged() throws Exception {
		awaitLoad(20000);
		long uid = app().userInfo.uid;
		// the income that the lock screen's slide asks for
		app().addIncome(1000, IncomeAction.UNLOCK, null, false, null);
		waitFor(() -> app().appTaskHandler.total == 1000);
		openTab("兑换");
		click("零钱兑换");
		click("Q币");
		click("可兑换1份");
		type("12345678");
		click("领取");
		waitFor(() -> app().appTaskHandler.total == 0);
		JSONObject order = server.user(uid).getJSONArray("orders").getJSONObject(0);
		assertEquals(1, order.getInt("status"));

		click("我");
		click("收益统计");
		assertTrue(shows("右滑解锁") && shows("10.00元"));
		back();
		click("收益记录");
		assertTrue(shows("右滑解锁") && shows("+10.00"));
		back();
		click("兑换记录");
		assertTrue(shows("兑换Q币") && shows("兑换成功") && shows("-10.00"));
		List<IncomeRecord> orders = IncomeRecord.queryIncomes(uid, true);
		assertEquals(2, orders.get(0).status);
		assertEquals(2, server.user(uid).getJSONArray("orders").getJSONObject(0).getInt("status"));
	}
}
