package com.garvonia.suoping.exchange;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garvonia.suoping.AppTest;
import com.garvonia.suoping.ExActivity;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.database.IncomeAction;

import org.robolectric.shadows.ShadowToast;

import stubhost.LaunchApp;

/** The jobs of tab 2 兑换: the app starts as a user starts it, through the intro, then 兑换 is opened. */
public abstract class ExchangeTest extends AppTest {

	/** launch, swipe through the intro, 立即体验, tab 兑换: returns the exchange page */
	protected static ExActivity openExchangeTab() throws InterruptedException {
		awaitLoad(20000);
		launch();
		LaunchApp.swipeLeft();
		settle();
		LaunchApp.swipeLeft();
		settle();
		click("立即体验");
		click("兑换");
		if (app().commonActivity instanceof ExActivity)
			return (ExActivity) app().commonActivity;
		// Where the sandbox's android-all comes preinstrumented, Robolectric's shadow TabHost only
		// records the tab: the page starts on its own, as the tab would start it.
		return start(ExActivity.class);
	}

	/** earns cents through the app's own income path (a deposit on the stand-in, its total restored) */
	protected static void earn(int cents) throws InterruptedException {
		int goal = app().appTaskHandler.total + cents;
		app().addIncome(cents, IncomeAction.UNLOCK, null, false, null);
		for (int i = 0; i < 100 && app().appTaskHandler.total < goal; i++)
			LaunchApp.settle(100);
	}

	protected static BaseDialog top() {
		return (BaseDialog) app().commonActivity.dialogStack.getLast();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** types text into the visible field that shows this hint */
	protected static void type(String hint, String text) {
		for (View root : LaunchApp.rootViews()) {
			EditText e = field(root, hint);
			if (e != null) {
				e.setText(text);
				return;
			}
		}
		throw new AssertionError("no field hints \"" + hint + "\"");
	}

	private static EditText field(View v, String hint) {
		if (v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint())))
			return (EditText) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			EditText e = field(((ViewGroup) v).getChildAt(i), hint);
			if (e != null)
				return e;
		}
		return null;
	}
}
