package com.garvonia.suoping.exchange;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.garvonia.suoping.AppTest;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.database.IncomeAction;

import org.robolectric.shadows.ShadowToast;

import stubhost.LaunchApp;

/** The jobs of tab 2 兑换 (opened with openTab("兑换")). */
public abstract class ExchangeTest extends AppTest {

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

	/** the visible text view (a field or a picker) that shows this hint */
	protected static TextView hinted(String hint) {
		List<View> roots = LaunchApp.rootViews();
		for (int i = roots.size() - 1; i >= 0; i--)
			for (TextView t : textViews(roots.get(i), new ArrayList<TextView>()))
				if (hint.equals(String.valueOf(t.getHint())))
					return t;
		throw new AssertionError("nothing hints \"" + hint + "\"");
	}

	/** the text fields of the top window, in order */
	protected static List<TextView> fields() {
		List<View> roots = LaunchApp.rootViews();
		List<TextView> fields = new ArrayList<TextView>();
		for (TextView t : textViews(roots.get(roots.size() - 1), new ArrayList<TextView>()))
			if (t instanceof EditText)
				fields.add(t);
		return fields;
	}

	private static List<TextView> textViews(View v, List<TextView> found) {
		if (v.getVisibility() != View.VISIBLE)
			return found;
		if (v instanceof TextView)
			found.add((TextView) v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			textViews(((ViewGroup) v).getChildAt(i), found);
		return found;
	}
}
