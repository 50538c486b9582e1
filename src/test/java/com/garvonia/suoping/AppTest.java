package com.garvonia.suoping;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.image.AppMain;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubhost.HostRunner;
import stubhost.LaunchApp;
import stubserver.StubServer;

/**
 * Base of the job tests: the server stand-in runs for the whole class, the app starts as Robolectric
 * creates its Application (MyApplication.onCreate, then the data load against the stand-in).
 */
@RunWith(HostRunner.class)
public abstract class AppTest {
	protected static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.start(StubServer.manifestPort());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Native graphics start on the main thread, before the app's image threads use them. */
	@Before
	public void startGraphics() {
		new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).drawText("x", 0, 8, new Paint());
	}

	protected static MyApplication application() {
		return (MyApplication) RuntimeEnvironment.getApplication();
	}

	protected static AppMain app() {
		return application().appMain;
	}

	/** Waits until the start's data load has ended (or maxMillis), running the main looper meanwhile. */
	protected static void awaitLoad(long maxMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + maxMillis;
		while (!application().dataLoaded.get() && System.currentTimeMillis() < end)
			LaunchApp.settle(200);
	}

	/** Runs the looper (clock and background work) until the screen settles. */
	protected static void settle() throws InterruptedException {
		LaunchApp.settle(10000);
	}

	/** Starts the launcher activity through the MAIN/LAUNCHER intent, as the user does, and lets it settle. */
	protected static LunchActivity launch() throws InterruptedException {
		Intent intent = application().getPackageManager().getLaunchIntentForPackage(application().getPackageName());
		LunchActivity activity = Robolectric.buildActivity(LunchActivity.class, intent).setup().visible().get();
		settle();
		return activity;
	}

	/** Clicks the visible view (in the top window first) that shows this text, then settles. */
	protected static void click(String text) throws InterruptedException {
		View v = LaunchApp.findByText(text);
		if (v == null)
			throw new AssertionError("no view shows \"" + text + "\"");
		v.performClick();
		settle();
	}

	/** Swipes through the intro's pages and taps its button (立即体验), as a new user does. */
	protected static void passIntro() throws InterruptedException {
		LaunchApp.swipeLeft();
		settle();
		LaunchApp.swipeLeft();
		settle();
		click("立即体验");
	}

	/** From the app's start through the intro (立即体验) to the tabs, then the tab of this label: gives its page. */
	protected static CommonActivity openTab(String label) throws InterruptedException {
		awaitLoad(20000);
		LunchActivity tabs = launch();
		passIntro();
		click(label);
		if (app().commonActivity != tabs.getLocalActivityManager().getCurrentActivity())
			throw new AssertionError("tab \"" + label + "\" shows no page");
		return app().commonActivity;
	}

	protected static boolean shows(String text) {
		return LaunchApp.findByText(text) != null;
	}

	protected static <T extends Activity> T start(Class<T> cls) throws InterruptedException {
		T activity = Robolectric.buildActivity(cls).setup().visible().get();
		settle();
		return activity;
	}
}
