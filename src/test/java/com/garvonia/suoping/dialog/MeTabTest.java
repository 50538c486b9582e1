package com.garvonia.suoping.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvonia.suoping.AppTest;
import com.garvonia.suoping.common.BaseDialog;

import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubhost.LaunchApp;

/** The jobs of tab 3 我 (opened with openTab("我")): text entry, views found by their click listener, waiting on background work. */
public abstract class MeTabTest extends AppTest {

	/** the dialog on top of the activity's stack */
	protected static BaseDialog top() {
		return (BaseDialog) app().commonActivity.dialogStack.getLast();
	}

	/** types into the first text field of the top window */
	static void type(String text) {
		List<View> roots = LaunchApp.rootViews();
		((EditText) find(roots.get(roots.size() - 1), EditText.class)).setText(text);
	}

	/** clicks the visible view (top window first) whose click listener is of this class */
	protected static void clickOn(Class<?> listener) throws InterruptedException {
		List<View> roots = LaunchApp.rootViews();
		for (int i = roots.size() - 1; i >= 0; i--) {
			View v = find(roots.get(i), listener);
			if (v != null) {
				v.performClick();
				settle();
				return;
			}
		}
		throw new AssertionError("no view has a " + listener.getSimpleName());
	}

	/** whether a visible view's text ends with this */
	protected static boolean showsEnding(String end) {
		StringBuilder views = new StringBuilder();
		for (View root : LaunchApp.rootViews())
			LaunchApp.describe(root, "", views);
		return views.toString().contains(end + "\"\n");
	}

	/** whether the top window shows this text */
	static boolean onTop(String text) {
		List<View> roots = LaunchApp.rootViews();
		return shows(roots.get(roots.size() - 1), text);
	}

	private static boolean shows(View v, String text) {
		if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText())))
			return true;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (shows(((ViewGroup) v).getChildAt(i), text))
				return true;
		return false;
	}

	/** the back arrow of the top screen's header */
	static void back() throws Exception {
		clickOn(Class.forName("com.garvonia.suoping.common.BackClickListener"));
	}

	private static View find(View v, Class<?> cls) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (cls.isInstance(v) || cls.isInstance(Shadows.shadowOf(v).getOnClickListener()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), cls);
			if (found != null)
				return found;
		}
		return null;
	}

	/** runs the looper until the background work has made the condition true (at most 10 s) */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !condition.call(); i++)
			LaunchApp.settle(100);
		settle();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
