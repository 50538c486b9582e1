package com.garvonia.suoping.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garvonia.suoping.AppTest;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.share.ShareActivityTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class QuizTest extends AppTest {

	static QuizDialog openQuiz() throws Exception {
		CommonActivity tab = openTab("收益");
		LuckyEggTest.openEggs(tab);
		click("我知道了");
		click("每日抢答");
		return (QuizDialog) tab.dialogStack.getLast();
	}

	/** A right answer pays the first-answer gift and, claimed, 6 gems; then tomorrow's question shows. */
	@Test
	public void rightAnswerPaysTheFirstAnswerGiftAndGems() throws Exception {
		QuizDialog quiz = openQuiz();
		long uid = app().userInfo.uid;
		// the option's whole row answers, a tap beside its label too
		View label = ShareActivityTest.find(quiz.getWindow().getDecorView(), quiz.todayQuestion.options.getString(quiz.todayQuestion.answer - 1));
		((View) label.getParent()).performClick();
		settle();
		assertTrue(shows("获得钻石×6"));
		assertEquals(5, server.user(uid).getInt("balance"));
		assertTrue(app().cacheManager.hasAnswerQuestion);
		click("立即领取");
		assertTrue(shows("奖励已发放到您的帐户"));
		assertEquals(16, server.user(uid).getInt("gems"));
		assertEquals(16, app().userInfo.int2);
		click("明日抢答");
		assertTrue(shows("明日答题可以获得钻石奖励"));
		assertTrue(shows(quiz.tomorrowQuestion.title));
	}

	/** A wrong answer pays the first-answer gift but no gems and leads to tomorrow's question, which takes no answer today. */
	@Test
	public void wrongAnswerShowsTomorrowsQuestionOnly() throws Exception {
		QuizDialog quiz = openQuiz();
		long uid = app().userInfo.uid;
		click(quiz.todayQuestion.options.getString(quiz.todayQuestion.answer % quiz.todayQuestion.options.length()));
		assertTrue(shows("主人您答错了"));
		assertFalse(shows("立即领取"));
		assertEquals(5, server.user(uid).getInt("balance"));
		click("明日抢答");
		assertTrue(shows(quiz.tomorrowQuestion.title));
		click(quiz.tomorrowQuestion.options.getString(0));
		assertEquals("今天您已抢答过啦，请于明天再试！", ShadowToast.getTextOfLatestToast());
		assertEquals(10, server.user(uid).getInt("gems"));
	}
}
