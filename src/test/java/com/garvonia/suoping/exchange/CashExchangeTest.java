package com.garvonia.suoping.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;

import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.IncomeRecord;
import com.garvonia.suoping.offer.WalletScreen;

public class CashExchangeTest extends ExchangeTest {

	/** The three labels show the stand-in's coupons, the exchange types (with the stand-in's items) and the commodities. */
	@Test
	public void theTabShowsTheThreeLists() throws Exception {
		openTab("兑换");
		assertTrue(shows("咖啡优惠券"));
		assertTrue(shows("奶茶优惠券"));
		click("零钱兑换");
		assertTrue(shows("话费") && shows("支付宝") && shows("游戏点卡"));
		click("Q币");
		assertTrue(top() instanceof WalletDialog);
		assertTrue(shows("￥10.00"));
		top().dismiss();
		settle();
		click("实物兑换");
		assertTrue(shows("保温杯"));
		assertTrue(!shows("咖啡优惠券"));
	}

	/** A Q币, 话费 and 支付宝 exchange with a valid account places the order, deducts the balance and stores the record. */
	@Test
	public void cashExchangePlacesTheOrderDeductsAndRecords() throws Exception {
		openTab("兑换");
		earn(4500);
		long uid = app().userInfo.uid;
		String[][] exchanges = { { "Q币", "请输入QQ号码", "12345678" }, { "话费", "请输入11位手机号码", "13800138000" },
				{ "支付宝", "请输入支付宝账号", "13900139000" } };
		click("零钱兑换");
		for (String[] e : exchanges) {
			click(e[0]);
			click(e[0].equals("支付宝") ? "￥20.00" : "￥10.00");
			assertTrue(top() instanceof ExchangeDialog);
			hinted(e[1]).setText(e[2]);
			click("领取");
			assertEquals("兑换请求成功，正在处理中...", toast());
			assertTrue(app().commonActivity.dialogStack.isEmpty());
		}
		JSONArray orders = server.user(uid).getJSONArray("orders");
		assertEquals(3, orders.length());
		assertEquals("13800138000", orders.getJSONObject(1).getString("account"));
		assertEquals(500, server.user(uid).getInt("balance"));
		assertEquals(500, app().appTaskHandler.total);
		assertEquals(-1000, app().appTaskHandler.exHuafei);
		List records = IncomeRecord.queryIncomes(uid, true);
		assertEquals(3, records.size());
		IncomeRecord alipay = (IncomeRecord) records.get(0);
		assertEquals(IncomeAction.EX_ALIPAY, alipay.action);
		assertEquals(-2000, alipay.points);
		assertEquals(orders.getJSONObject(2).getLong("id"), alipay.oid);
	}

	/** With the balance too low the wallet shows its tip, a row asks again, and 去赚钱 leads to the earn screen. */
	@Test
	public void lowBalancePromptLeadsToEarning() throws Exception {
		openTab("兑换");
		click("零钱兑换");
		click("Q币");
		assertTrue(shows("您的钱包余额不足，继续奋斗吧"));
		click("￥10.00");
		assertTrue(top() instanceof WalletDialog);
		assertTrue(shows("稍后"));
		click("去赚钱");
		assertTrue(top() instanceof WalletScreen);
		assertTrue(!shows("稍后"));
		assertEquals(0, server.user(app().userInfo.uid).getJSONArray("orders").length());
	}

	/** The cash rules: a balance equal to the price still shows the wallet's tip, yet its row opens the form; an empty or wrong account is refused with the app's message. */
	@Test
	public void cashExchangeChecksTheAccountAndTheBalance() throws Exception {
		openTab("兑换");
		earn(1000);
		click("零钱兑换");
		click("话费");
		assertTrue(shows("您的钱包余额不足，继续奋斗吧"));
		assertTrue(shows("可兑换1份"));
		click("￥10.00");
		click("领取");
		assertEquals("请输入11位手机号码", toast());
		hinted("请输入11位手机号码").setText("23800138000");
		click("领取");
		assertEquals("请输入正确的手机号码!", toast());
		assertTrue(top() instanceof ExchangeDialog);
		assertEquals(0, server.user(app().userInfo.uid).getJSONArray("orders").length());
		assertEquals(1000, app().appTaskHandler.total);
	}
}
