package com.garvonia.suoping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.database.LockImage;
import com.garvonia.suoping.database.LockImageBase;
import com.garvonia.suoping.database.Message;
import com.garvonia.suoping.dialog.QuickSettingsDialog;
import com.garvonia.suoping.image.SwipeUnlockState;
import com.garvonia.suoping.news.NewsDetailDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubhost.LaunchApp;

/** The lock screen that the screen event brings up, its slides, the collect heart and the tools. */
public class LockScreenTest extends AppTest {
	static ActivityController<LockActivity> lock;

	@Before
	public void noLock() {
		lock = null;
	}

	/** Once the intro's button has turned the lock on, a screen event shows the lock with the stand-in's pictures and the clock. */
	@Test
	public void screenEventShowsTheLockWithPicturesAndClock() throws Exception {
		launch();
		application().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		settle();
		assertNull("no lock before the intro's button", Shadows.shadowOf(application()).getNextStartedActivity());
		passIntro();
		awaitLoad(20000);

		LockActivity a = lockWithPictures();
		List<String> titles = new ArrayList<String>();
		for (Object item : a.items)
			titles.add(((LockImageBase) item).title);
		assertTrue(titles.toString(), titles.contains("湖光") && titles.contains("草地"));
		assertTrue(shows(((LockImageBase) a.items.get(0)).title));
		assertTrue(a.timeText.getText().toString().equals(new SimpleDateFormat("HH:mm").format(new Date()))
				|| a.timeText.getText().toString().equals(new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() - 60000))));
		a.timeText.setText("");
		application().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		settle();
		assertTrue(a.timeText.getText().toString().matches("\\d\\d:\\d\\d"));
	}

	/** A slide right unlocks and pays the unlock reward and the first-unlock gift; a slide that stops short leaves the lock. */
	@Test
	public void slideRightUnlocksAndPays() throws Exception {
		openTab("收益");
		LockActivity a = screenOn();
		int reward = a.unlockValue;
		assertTrue(reward > 0);
		slide(a, a.swipeRing.getWidth() / 4);
		assertFalse(a.isFinishing());
		assertEquals(0, history().length());

		slide(a, a.swipeRing.getWidth());
		assertTrue(a.isFinishing());
		awaitHistory(2);
		assertEquals(1, paid(1));
		assertEquals(1, paid(901));
		int balance = server.user(app().userInfo.uid).getInt("balance");
		assertEquals(reward + 5, balance);
		assertEquals(balance, app().appTaskHandler.total);
		assertEquals(reward, app().appTaskHandler.unlockCount);
		assertEquals(1, app().taskManager.countToday);
	}

	/** The first-unlock gift is paid once; the today-first gift waits for a day after the install, then comes once a day. */
	@Test
	public void unlockGiftsOnceAndTodayFirstEachDay() throws Exception {
		openTab("收益");
		slide(screenOn(), 1000);
		awaitHistory(2);
		slide(screenOn(), 1000);
		settle();
		assertEquals(0, paid(911));

		passDay();
		slide(screenOn(), 1000);
		awaitHistory(4);
		slide(screenOn(), 1000);
		settle();
		assertEquals(1, paid(901));
		assertEquals(1, paid(911));
		assertEquals(2, paid(1));
		assertEquals(server.user(app().userInfo.uid).getInt("balance"), app().appTaskHandler.total);
	}

	/** A slide left on a message opens the app, which shows the pending message and clears it. */
	@Test
	public void slideLeftOpensTheAppOnTheMessage() throws Exception {
		openTab("收益");
		LockActivity a = lockWithPictures();
		Message message = (Message) a.currentItem;
		slide(a, -1000);
		assertTrue(a.isFinishing());
		Intent intent = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(LunchActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertSame(message, app().messageInfo);
		assertNull(app().currentAd);
		assertEquals(0, history().length());

		Robolectric.buildActivity(LunchActivity.class, intent).setup().visible();
		settle();
		Dialog detail = ShadowDialog.getLatestDialog();
		assertTrue(detail instanceof NewsDetailDialog && detail.isShowing());
		assertSame(detail.getWindow().getDecorView(), LaunchApp.findByText(message.title).getRootView());
		assertNull(app().messageInfo);
	}

	/** Collecting a picture and the first picture turn pay their gifts once. */
	@Test
	public void collectAndTurnPayOnce() throws Exception {
		openTab("收益");
		LockActivity a = lockWithPictures();
		a.heartButton.performClick();
		awaitHistory(1);
		assertEquals(View.INVISIBLE, a.heartButton.getVisibility());
		assertTrue(a.currentItem.priority > 0);

		LockImageBase first = a.currentItem;
		turnPage(a);
		awaitHistory(2);
		assertTrue(a.currentItem != first);
		assertTrue(shows(a.currentItem.title));
		assertEquals(View.VISIBLE, a.heartButton.getVisibility());
		a.heartButton.performClick();
		turnPage(a);
		settle();
		assertEquals(1, paid(905));
		assertEquals(1, paid(904));
		assertEquals(1, LockImage.loadAll(application()).size());
	}

	/** The torch, camera and game tools act on the camera, intents and package manager; the gear hides and shows them. */
	@Test
	public void toolsTorchCameraGameAndBar() throws Exception {
		CommonActivity me = openTab("我");
		String game = app().gameManager.appInfo.pkgName;
		PackageInfo info = new PackageInfo();
		info.packageName = game;
		Shadows.shadowOf(application().getPackageManager()).installPackage(info);
		ComponentName main = new ComponentName(game, game + ".Main");
		Shadows.shadowOf(application().getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		Shadows.shadowOf(application().getPackageManager()).addIntentFilterForActivity(main, filter);
		new QuickSettingsDialog(me).show();
		settle();
		click("锁屏开启手电筒");
		click("锁屏开启相机");
		click("锁屏开启打飞机");

		LockActivity a = lockWithPictures();
		assertEquals(3, a.toolRow.getChildCount());
		View gameIcon = ((ViewGroup) a.toolRow.getChildAt(0)).getChildAt(0);
		View torchIcon = ((ViewGroup) a.toolRow.getChildAt(1)).getChildAt(0);
		View cameraIcon = ((ViewGroup) a.toolRow.getChildAt(2)).getChildAt(0);
		torchIcon.performClick();
		awaitLockState(a, 2);
		Camera camera = a.camera;
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertTrue(Shadows.shadowOf(camera).isPreviewing());
		torchIcon.performClick();
		awaitLockState(a, 0);
		assertTrue(Shadows.shadowOf(camera).isReleased());

		cameraIcon.performClick();
		ShadowActivity.IntentForResult capture = Shadows.shadowOf(a).getNextStartedActivityForResult();
		assertEquals("android.media.action.IMAGE_CAPTURE", capture.intent.getAction());
		gameIcon.performClick();
		assertEquals(game, Shadows.shadowOf(a).getNextStartedActivity().getComponent().getPackageName());

		View gear = ((ViewGroup) ((ViewGroup) a.toolRow.getParent()).getChildAt(1)).getChildAt(0);
		gear.performClick();
		assertEquals(View.GONE, a.toolRow.getVisibility());
		gear.performClick();
		assertEquals(View.VISIBLE, a.toolRow.getVisibility());
	}

	/** The screen goes off and on as the system reports it; gives the lock screen that the receiver starts. */
	static LockActivity screenOn() throws Exception {
		if (lock != null)
			lock.pause().stop().destroy();
		application().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		application().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		settle();
		Intent intent = Shadows.shadowOf(application()).getNextStartedActivity();
		assertEquals(LockActivity.class.getName(), intent.getComponent().getClassName());
		lock = Robolectric.buildActivity(LockActivity.class, intent).setup().visible();
		settle();
		return lock.get();
	}

	/** On WIFI the first lock fetches the pictures from the stand-in; the next lock shows them. */
	static LockActivity lockWithPictures() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) application().getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		application().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		screenOn();
		LockActivity a = screenOn();
		assertNotNull(a.currentItem);
		return a;
	}

	/** A finger on the middle ring, moved by dx and lifted. */
	static void slide(LockActivity a, int dx) throws Exception {
		View ring = a.swipeRing;
		int[] at = new int[2];
		ring.getLocationInWindow(at);
		float x = at[0] + ring.getWidth() / 2f, y = at[1] + ring.getHeight() / 2f;
		stroke(ring.getRootView(), x, y, x + dx, y);
	}

	/** A finger drawn up over the upper part of the gallery. */
	static void turnPage(LockActivity a) throws Exception {
		View root = a.getWindow().getDecorView();
		stroke(root, root.getWidth() / 2f, root.getHeight() * 0.6f, root.getWidth() / 2f, root.getHeight() * 0.05f);
		// the gallery ends its turn as it draws the next frame (the host draws none by itself)
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		settle();
	}

	static void stroke(View root, float x0, float y0, float x1, float y1) throws Exception {
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 5; i++)
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
		settle();
	}

	/** As if a day had passed since the install and the day's unlocks (the times that the app keeps move a day back). */
	static void passDay() {
		long day = 86400000L;
		SwipeUnlockState s = app().taskManager;
		app().userInfo.uts -= day;
		s.lastUnlockTime -= day;
		s.lastUnlockTime2 -= day;
		s.withDayStartTime -= day;
	}

	static JSONArray history() {
		return server.user(app().userInfo.uid).optJSONArray("history");
	}

	static int paid(int code) {
		JSONArray h = history();
		int n = 0;
		for (int i = 0; i < h.length(); i++)
			if (h.optJSONObject(i).optInt("actionType") == code)
				n++;
		return n;
	}

	static void awaitHistory(int n) throws Exception {
		for (int i = 0; i < 50 && history().length() < n; i++)
			LaunchApp.settle(200);
		settle();
		assertEquals(n, history().length());
	}

	static void awaitLockState(LockActivity a, int state) throws Exception {
		for (int i = 0; i < 50 && a.lockState != state; i++)
			Thread.sleep(100);
		assertEquals(state, a.lockState);
	}
}
