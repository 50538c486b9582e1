package com.garvonia.suoping.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import com.garvonia.suoping.account.JsReApi;
import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.IncomeRecord;
import com.garvonia.suoping.database.Person;
import com.garvonia.suoping.database.Product;
import com.garvonia.suoping.image.ScaleImageDialog;

public class ProductExchangeTest extends ExchangeTest {

	/** A game card with region, server and account chosen places its order; the card is then done. */
	@Test
	public void gameCardWithRegionAndServerPlacesItsOrder() throws Exception {
		openTab("兑换");
		earn(2000);
		click("零钱兑换");
		click("游戏点卡");
		assertTrue(top() instanceof PointCardDialog);
		click("西游点卡");
		click("去兑换");
		assertTrue(top() instanceof GameCardExchangeDialog);
		hinted("请选择区").performClick();
		settle();
		click("电信一区");
		hinted("请选择服务器").performClick();
		settle();
		click("二服");
		hinted("请输入游戏账号").setText("hero001");
		click("领取");
		assertEquals("兑换请求成功，正在处理中...", toast());
		assertTrue(app().commonActivity.dialogStack.isEmpty());
		JSONObject order = server.user(app().userInfo.uid).getJSONArray("orders").getJSONObject(0);
		assertEquals("1", order.getString("areaId"));
		assertEquals("12", order.getString("serverId"));
		assertEquals("hero001", order.getString("account"));
		assertEquals(1000, app().appTaskHandler.total);
		IncomeRecord record = (IncomeRecord) IncomeRecord.queryIncomes(app().userInfo.uid, true).get(0);
		assertEquals(IncomeAction.EX_GAME, record.action);
		assertEquals(order.getLong("id"), record.oid);
		click("游戏点卡");
		click("西游点卡");
		click("去兑换");
		assertEquals("您已兑换该游戏点卡!", toast());
	}

	/** A balance equal to the card's price still shows the tip; the game form asks for the region, then the server, then the account, before any order. */
	@Test
	public void gameCardFormChecksRegionServerAndAccount() throws Exception {
		openTab("兑换");
		earn(1000);
		click("零钱兑换");
		click("游戏点卡");
		assertTrue(shows("您的钱包余额不足，继续奋斗吧"));
		click("西游点卡");
		click("去兑换");
		click("领取");
		assertEquals("请选择区", toast());
		hinted("请选择区").performClick();
		settle();
		click("电信一区");
		click("领取");
		assertEquals("请选择服务器", toast());
		hinted("请选择服务器").performClick();
		settle();
		click("一服");
		hinted("请输入游戏账号").setText("   ");
		click("领取");
		assertEquals("请输入游戏账号", toast());
		assertEquals(0, server.user(app().userInfo.uid).getJSONArray("orders").length());
	}

	/** A coupon with code (bound phone) returns its code, stores it, and shows it again later. */
	@Test
	public void couponWithCodeReturnsItsCodeAndShowsItAgain() throws Exception {
		openTab("兑换");
		bindMobile("13700137000");
		earn(300);
		click("咖啡优惠券");
		click("去兑换");
		assertTrue(top() instanceof ExchangeDetailDialog);
		String code = server.user(app().userInfo.uid).getJSONArray("orders").getJSONObject(0).getString("couponCode");
		assertTrue(shows(code));
		assertEquals(code, Product.findById(1).couponCode);
		assertEquals(0, app().appTaskHandler.total);
		assertEquals(IncomeAction.EX_COUPON_CODE, ((IncomeRecord) IncomeRecord.queryIncomes(app().userInfo.uid, true).get(0)).action);
		app().commonActivity.dismissAllDialogs();
		click("优惠券");
		click("咖啡优惠券");
		click("查看");
		assertTrue(top() instanceof ExchangeDetailDialog);
		assertTrue(shows(code));
		assertEquals(1, server.user(app().userInfo.uid).getJSONArray("orders").length());
	}

	/** The plain coupon opens its web page, from the stand-in, with the JS bridge "re" that shows an image; a page elsewhere gets no bridge. */
	@Test
	public void couponWebPageOpensWithItsJsBridge() throws Exception {
		openTab("兑换");
		click("奶茶优惠券");
		WebViewDialog dialog = (WebViewDialog) top();
		assertEquals(app().cdnHost + "pages/coupon1.html", Shadows.shadowOf(dialog.webView).getLastLoadedUrl());
		JsReApi re = (JsReApi) Shadows.shadowOf(dialog.webView).getJavascriptInterface("re");
		re.showImage("img/product.png");
		settle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ScaleImageDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// a link on another host opens without the bridge
		app().commonActivity.dismissAllDialogs();
		dialog.product.linkUrl = "http://promo.example/coupon.html";
		click("奶茶优惠券");
		dialog = (WebViewDialog) top();
		assertEquals("http://promo.example/coupon.html", Shadows.shadowOf(dialog.webView).getLastLoadedUrl());
		assertNull(Shadows.shadowOf(dialog.webView).getJavascriptInterface("re"));
	}

	/** The product page: a balance below the price asks to earn; at the price a coupon with code still needs a bound phone. */
	@Test
	public void productPageChecksTheBalanceAndThePhone() throws Exception {
		openTab("兑换");
		click("咖啡优惠券");
		click("去兑换");
		assertTrue(shows("您的钱包余额不足，继续奋斗吧"));
		click("稍后");
		assertTrue(top() instanceof ExchangeDetailPage);
		earn(300);
		click("去兑换");
		assertEquals("您还未绑定手机,无法兑换!", toast());
		assertEquals(0, server.user(app().userInfo.uid).getJSONArray("orders").length());
	}

	/** A commodity order asks for the shipping address first, then places the order; the item is then done. */
	@Test
	public void commodityOrderAsksForTheAddressThenPlacesIt() throws Exception {
		openTab("兑换");
		earn(4000);
		click("实物兑换");
		click("保温杯");
		click("去兑换");
		assertTrue(top() instanceof OrderDetailDialog);
		click("立即兑换");
		assertEquals("您尚未设置收货地址...", toast());
		click("您尚未设置收货地址");
		List<android.widget.TextView> fields = fields();
		fields.get(0).setText("张三");
		fields.get(1).setText("13600136000");
		fields.get(2).setText("100000");
		fields.get(3).setText("北京市东城区一号");
		click("确认");
		assertTrue(top() instanceof OrderDetailDialog);
		assertTrue(shows("收货地址:    北京市东城区一号"));
		click("立即兑换");
		assertEquals("兑换请求成功，正在处理中...", toast());
		JSONObject order = server.user(app().userInfo.uid).getJSONArray("orders").getJSONObject(0);
		assertEquals("北京市东城区一号", order.getString("address"));
		assertEquals("13600136000", order.getString("recMobile"));
		assertEquals(2000, app().appTaskHandler.total);
		assertEquals(IncomeAction.EX_COMMIDITY, ((IncomeRecord) IncomeRecord.queryIncomes(app().userInfo.uid, true).get(0)).action);
		click("实物兑换");
		click("保温杯");
		click("去兑换");
		assertEquals("您已兑换该物品!", toast());
	}

	/** binds the mobile as the bind page does: captcha (the stand-in's SMS), then the user update */
	private static void bindMobile(String mobile) {
		app().adManager.requestCaptcha(mobile);
		assertTrue(app().adManager.checkCaptcha(mobile, server.lastCaptcha(mobile)));
		Person old = app().userInfo.copy();
		app().userInfo.mobile = mobile;
		app().userInfo.psd = "secret1";
		assertTrue(app().adManager.updateUser(old, app().userInfo));
		app().userInfo.save();
	}
}
