package com.garvonia.suoping.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Test;

public class FeedbackTest extends MeTabTest {

	JSONArray sent() throws Exception {
		return server.user(app().userInfo.uid).getJSONArray("feedback");
	}

	void submit(String text) throws Exception {
		click("意见反馈");
		type(text);
		click("提交");
	}

	/** 我 → 意见反馈 sends the text with the bound phone and thanks the user */
	@Test
	public void feedbackIsSent() throws Exception {
		openTab("我");
		app().userInfo.mobile = "13800138000";
		submit("解锁奖励再多一点");
		waitFor(() -> sent().length() == 1);
		assertEquals("解锁奖励再多一点", sent().getJSONObject(0).getString("feedback"));
		assertEquals("13800138000", sent().getJSONObject(0).getString("mobile"));
		assertTrue(shows("感谢您的反馈！我们会认真阅读您的意见，并尽快处理。"));
		click("返回");
		assertTrue(shows("我的账号"));
	}

	/** feedback needs a bound phone and a text, and goes out once an hour at most */
	@Test
	public void feedbackNeedsPhoneAndTextAndWaitsAnHour() throws Exception {
		openTab("我");
		submit("没有手机号");
		assertEquals("您还未绑定手机，无法提交", toast());
		back();
		app().userInfo.mobile = "13800138000";
		submit("  ");
		assertEquals("内容不能为空！", toast());
		type("第一条");
		click("提交");
		waitFor(() -> sent().length() == 1);
		click("返回");
		submit("第二条");
		assertEquals("请勿重复提交", toast());
		back();
		app().cacheManager.lastFeedbackTime -= 60 * 60 * 1000L;
		submit("一小时后");
		waitFor(() -> sent().length() == 2);
		assertEquals("一小时后", sent().getJSONObject(1).getString("feedback"));
	}
}
