package com.garvonia.suoping.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.database.Person;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubhost.LaunchApp;
import stubserver.StubServer;

public class LoginPasswordTest extends MeTabTest {

	static String MOBILE;

	/**
	 * The user of the app's start gets a phone, a password and a nickname through the same acts the
	 * bind page sends; then the app is as if installed anew (a new user on the stand-in).
	 */
	static Person boundUserThenFreshInstall(String mobile) throws Exception {
		MOBILE = mobile;
		awaitLoad(20000);
		Person old = app().userInfo.copy();
		app().userInfo.mobile = MOBILE;
		app().userInfo.psd = "secret1";
		app().userInfo.name = "老用户";
		app().adManager.requestCaptcha(MOBILE);
		assertTrue(app().adManager.checkCaptcha(MOBILE, server.lastCaptcha(MOBILE)));
		assertTrue(app().adManager.updateUser(old, app().userInfo));
		Person bound = app().userInfo;
		bound.uts = server.user(bound.uid).getLong("createTime");
		app().userInfo = new Person();
		assertTrue(app().adManager.addUser());
		assertTrue(app().userInfo.uid != bound.uid);
		return bound;
	}

	static void clickSpan(String text) throws InterruptedException {
		TextView view = (TextView) LaunchApp.findByText(text);
		((Spanned) view.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
		settle();
	}

	static void openLogin() throws InterruptedException {
		click("我的账号");
		click("绑定手机");
		clickSpan("已有手机号码 登录");
	}

	/** On a fresh install, login restores the bound user; its password is changed; a forgotten password is reset with an SMS code. */
	@Test
	public void loginRestoresTheUserAndPasswordsChange() throws Exception {
		Person bound = boundUserThenFreshInstall("13600136000");
		CommonActivity me = openTab("我");
		openLogin();
		LoginDialog login = (LoginDialog) top();
		login.phoneInput.setText(MOBILE);
		login.passwordInput.setText("secret1");
		click("登录");
		assertEquals("登录成功，数据已恢复", ShadowToast.getTextOfLatestToast());
		assertTrue(me.dialogStack.isEmpty());
		assertEquals(bound.uid, app().userInfo.uid);
		assertEquals("老用户", app().userInfo.name);
		assertEquals(bound.uid, Person.findCurrent().uid);
		assertEquals(MOBILE, Person.findCurrent().mobile);
		assertTrue(showsEnding("号: " + bound.code));

		click("我的账号");
		click("修改密码");
		ChangePasswordDialog change = (ChangePasswordDialog) top();
		change.oldPassword.setText("secret1");
		change.newPassword.setText("secret2");
		change.confirmPassword.setText("secret2");
		click("确认");
		assertEquals("成功修改密码", ShadowToast.getTextOfLatestToast());
		assertEquals("secret2", server.user(bound.uid).getString("password"));
		assertEquals("secret2", Person.findCurrent().psd);

		click("手机号");
		click("重新绑定");
		clickSpan("已有手机号码 登录");
		clickSpan("忘记密码 找回密码");
		ForgotPasswordDialog forgot = (ForgotPasswordDialog) top();
		forgot.phoneInput.setText(MOBILE);
		LaunchApp.findByText("获取验证码").performClick();
		for (int i = 0; i < 200 && forgot.sendCount == 0; i++)
			Thread.sleep(50);
		forgot.lastSendTime -= 60000; // the minute of the countdown passes
		settle();
		forgot.codeInput.setText(server.lastCaptcha(MOBILE));
		forgot.newPasswordInput.setText("secret3");
		forgot.confirmPasswordInput.setText("secret3");
		click("确定");
		assertEquals("登录成功，数据已恢复", ShadowToast.getTextOfLatestToast());
		assertTrue(me.dialogStack.isEmpty());
		assertEquals("secret3", server.user(bound.uid).getString("password"));
		assertEquals("secret3", Person.findCurrent().psd);
		assertEquals(bound.uid, app().userInfo.uid);
	}

	/** A registered phone is offered the login instead of a code; a short or wrong password does not log in; a wrong old password, an unconfirmed new one or one the server can't take changes nothing; a wrong code resets nothing. */
	@Test
	public void wrongPasswordsAndCodesAreRefused() throws Exception {
		Person bound = boundUserThenFreshInstall("13500135000");
		long fresh = app().userInfo.uid;
		openTab("我");
		click("我的账号");
		click("绑定手机");
		// a phone already registered gets no code but the offer to log in
		((BindPhonePage) top()).phoneInput.setText(MOBILE);
		click("获取验证码");
		assertTrue(shows("手机号码已经存在，请登录"));
		click("登录");
		LoginDialog login = (LoginDialog) top();
		login.phoneInput.setText(MOBILE);
		login.passwordInput.setText("12345");
		click("登录");
		assertEquals("请输入不低于6位的密码", ShadowToast.getTextOfLatestToast());
		login.passwordInput.setText("secret9");
		click("登录");
		assertEquals("手机号码或密码不正确，登录失败", ShadowToast.getTextOfLatestToast());
		assertTrue(login.isShowing());
		assertEquals(fresh, app().userInfo.uid);

		clickSpan("忘记密码 找回密码");
		ForgotPasswordDialog forgot = (ForgotPasswordDialog) top();
		forgot.phoneInput.setText(MOBILE);
		forgot.codeInput.setText("1");
		forgot.newPasswordInput.setText("secret3");
		forgot.confirmPasswordInput.setText("secret3");
		click("确定");
		assertEquals("不是有效的验证码", ShadowToast.getTextOfLatestToast());
		assertTrue(forgot.isShowing());
		assertEquals("secret1", server.user(bound.uid).getString("password"));

		forgot.dismiss();
		login.passwordInput.setText("secret1");
		click("登录");
		click("我的账号");
		click("修改密码");
		ChangePasswordDialog change = (ChangePasswordDialog) top();
		change.oldPassword.setText("secret0");
		change.newPassword.setText("secret2");
		change.confirmPassword.setText("secret2");
		click("确认");
		assertEquals("原有密码错误", ShadowToast.getTextOfLatestToast());
		change.oldPassword.setText("secret1");
		change.confirmPassword.setText("secret4");
		click("确认");
		assertEquals("新密码不一致", ShadowToast.getTextOfLatestToast());
		assertTrue(change.isShowing());
		assertEquals("secret1", server.user(bound.uid).getString("password"));
		assertEquals("secret1", Person.findCurrent().psd);

		// a change that the server can't take leaves the old password in force
		server.stop();
		change.confirmPassword.setText("secret2");
		click("确认");
		server = StubServer.start(StubServer.manifestPort());
		assertEquals("secret1", app().userInfo.psd);
	}
}
