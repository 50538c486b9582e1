package com.garvonia.suoping.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.IncomeRecord;
import com.garvonia.suoping.database.Person;
import com.garvonia.suoping.util.CommonUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubhost.LaunchApp;

public class BindPhoneTest extends MeTabTest {

	/** on the open bind page: the phone, 获取验证码, then the code and the passwords */
	static BindPhonePage fill(String phone, String code, String password, String confirm) throws Exception {
		BindPhonePage page = (BindPhonePage) top();
		if (!phone.equals(String.valueOf(page.phoneInput.getText()))) {
			page.phoneInput.setText(phone);
			long sent = page.sendCount;
			LaunchApp.findByText("获取验证码").performClick();
			for (int i = 0; i < 200 && page.sendCount == sent; i++)
				Thread.sleep(50);
			page.lastSendTime -= 60000; // the minute of the countdown passes
			settle();
		}
		page.codeInput.setText(code == null ? server.lastCaptcha(phone) : code);
		page.passwordInput.setText(password);
		page.confirmPasswordInput.setText(confirm);
		return page;
	}

	/** A phone is bound with the code the stand-in sent, the bind reward is paid; a re-bind moves the user to another phone without a second reward. */
	@Test
	public void phoneIsBoundWithTheSmsCodeAndRebound() throws Exception {
		openTab("我");
		click("我的账号");
		click("绑定手机");
		fill("13800138000", null, "secret1", "secret1");
		click("绑定");
		assertTrue(shows("绑定手机成功，您已获得0.5元奖励"));
		click("我知道了");
		assertTrue(shows(CommonUtils.maskPhone("13800138000")));

		JSONObject user = server.user(app().userInfo.uid);
		assertEquals("13800138000", user.getString("mobile"));
		assertEquals("secret1", user.getString("password"));
		assertEquals("13800138000", Person.findCurrent().mobile);
		assertEquals("secret1", Person.findCurrent().psd);
		assertEquals(50, IncomeRecord.sumPointsByAction(IncomeAction.BIND_MOBILE));
		assertTrue(shows("修改密码"));

		click("手机号");
		click("重新绑定");
		fill("13900139000", null, "secret2", "secret2");
		click("绑定");
		assertTrue(top() instanceof AccountScreen);
		assertEquals("13900139000", server.user(app().userInfo.uid).getString("mobile"));
		assertEquals("13900139000", Person.findCurrent().mobile);
		assertEquals(50, IncomeRecord.sumPointsByAction(IncomeAction.BIND_MOBILE));
	}

	/** A wrong code, a short or unconfirmed password and an unchecked agreement are refused; nothing is bound. */
	@Test
	public void wrongCodeShortPasswordAndUncheckedAgreementAreRefused() throws Exception {
		openTab("我");
		click("我的账号");
		click("绑定手机");
		BindPhonePage page = fill("13700137000", "000000", "secret1", "secret1");
		if (server.lastCaptcha("13700137000").equals("000000"))
			page.codeInput.setText("000001");
		click("绑定");
		assertEquals("不是有效的验证码", ShadowToast.getTextOfLatestToast());
		fill("13700137000", null, "12345", "12345");
		click("绑定");
		assertEquals("密码必须为6-12个字符", ShadowToast.getTextOfLatestToast());
		fill("13700137000", null, "secret1", "secret2");
		click("绑定");
		assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
		fill("13700137000", null, "secret1", "secret1");
		View agreement = LaunchApp.findByText("我已阅读并同意用户协议");
		((ViewGroup) agreement.getParent()).getChildAt(0).performClick();
		click("绑定");
		assertTrue(shows("请先阅读并同意用户协议"));
		click("我知道了");

		assertTrue(page.isShowing());
		assertEquals("", server.user(app().userInfo.uid).getString("mobile"));
		assertEquals("", app().userInfo.mobile);
		assertEquals(0, IncomeRecord.sumPointsByAction(IncomeAction.BIND_MOBILE));
		assertFalse(shows("修改密码"));

		// a second tap before the first send has ended sends no second code
		long sent = page.sendCount;
		View send = LaunchApp.findByText("获取验证码");
		send.performClick();
		send.performClick();
		settle();
		assertEquals(sent + 1, page.sendCount);
	}
}
