package com.garvonia.suoping.dialog;

import com.garvonia.suoping.AppTest;
import com.garvonia.suoping.PersonalActivity;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;

import stubhost.LaunchApp;

/** The jobs of tab 3 我: the app starts as a user starts it, through the intro, then 我 is opened. */
public abstract class MeTabTest extends AppTest {

	/** launch, swipe through the intro, 立即体验, tab 我: returns the me page (PersonalActivity) */
	protected static CommonActivity openMe() throws InterruptedException {
		launch();
		LaunchApp.swipeLeft();
		settle();
		LaunchApp.swipeLeft();
		settle();
		click("立即体验");
		click("我");
		// Where the host's TabHost is Robolectric's shadow (a pre-instrumented android-all), the tab
		// starts no activity: the page that tab 3 holds is then started as the tab would start it.
		if (!(app().commonActivity instanceof PersonalActivity))
			start(PersonalActivity.class);
		return app().commonActivity;
	}

	/** the dialog on top of the activity's stack */
	protected static BaseDialog top() {
		return (BaseDialog) app().commonActivity.dialogStack.getLast();
	}
}
