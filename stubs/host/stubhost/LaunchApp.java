/*
 * Stand-in host (not the app's code): what the start command runs inside Robolectric. It starts the
 * server stand-in, then the app's launcher activity through its MAIN/LAUNCHER intent, lets the main
 * looper and the background work run until the screen settles, clicks the views whose texts the
 * system property app.clicks names (comma-separated, in order; "<<" swipes left) and starts the app's
 * activities that the clicks ask for, prints the view tree of every window
 * and saves a PNG of the screen (system property app.png).
 */
package stubhost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import stubserver.StubServer;

@RunWith(HostRunner.class)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		StubServer server = StubServer.start(StubServer.manifestPort());
		try {
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Robolectric.buildActivity(cls, intent).setup().visible();
			settle(15000);
			String clicks = System.getProperty("app.clicks", "");
			for (String text : clicks.split(",")) {
				if (text.trim().isEmpty())
					continue;
				if (text.trim().equals("<<")) {
					swipeLeft();
					settle(15000);
					continue;
				}
				View v = findByText(text.trim());
				System.out.println(v == null ? "no view shows \"" + text + "\"" : "click \"" + text + "\"");
				if (v != null) {
					v.performClick();
					settle(15000);
					follow(context);
				}
			}
			List<View> roots = rootViews();
			for (View root : roots)
				print(root, "");
			String png = System.getProperty("app.png", "target/app.png");
			save(roots, png);
			System.out.println("screenshot: " + png);
		} finally {
			server.stop();
		}
	}

	/**
	 * Runs the main looper as a device would, the clock moving on 20 ms a step (animations and
	 * flings re-post themselves until their time is up), until the view trees have not changed for
	 * two seconds of clock time and a second of real time, or maxMillis of real time have passed.
	 */
	public static void settle(long maxMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + maxMillis;
		ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
		String last = "";
		long stableClock = SystemClock.uptimeMillis(), stableReal = System.currentTimeMillis();
		while (System.currentTimeMillis() < end) {
			for (int i = 0; i < 500 && !looper.isIdle(); i++)
				looper.runOneTask();
			StringBuilder sb = new StringBuilder();
			for (View root : rootViews())
				describe(root, "", sb);
			String now = sb.toString();
			if (!now.equals(last)) {
				last = now;
				stableClock = SystemClock.uptimeMillis();
				stableReal = System.currentTimeMillis();
			} else if (SystemClock.uptimeMillis() - stableClock > 2000 && System.currentTimeMillis() - stableReal > 1000) {
				return;
			}
			ShadowSystemClock.advanceBy(Duration.ofMillis(20));
			Thread.sleep(5);
		}
	}

	/** Starts, as the system would, the app's own activities that the last steps asked for. */
	static void follow(Context context) throws Exception {
		Intent next;
		while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (next.getComponent() == null || !context.getPackageName().equals(next.getComponent().getPackageName()))
				continue;
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			Robolectric.buildActivity(cls, next).setup().visible();
			settle(15000);
		}
	}

	/** A quick finger stroke from right to left across the top window. */
	public static void swipeLeft() {
		List<View> roots = rootViews();
		View root = roots.get(roots.size() - 1);
		float y = root.getHeight() / 2f, from = root.getWidth() * 0.9f, to = root.getWidth() * 0.1f;
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 5; i++)
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, y, 0));
	}

	public static List<View> rootViews() {
		WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
		List<View> roots = new ArrayList<View>();
		for (String name : wm.getViewRootNames()) {
			View v = wm.getRootView(name);
			if (v != null && v.getVisibility() == View.VISIBLE)
				roots.add(v);
		}
		return roots;
	}

	public static View findByText(String text) {
		List<View> roots = rootViews();
		for (int i = roots.size() - 1; i >= 0; i--) {
			View v = find(roots.get(i), text);
			if (v != null)
				return v;
		}
		return null;
	}

	static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = g.getChildCount() - 1; i >= 0; i--) {
				View found = find(g.getChildAt(i), text);
				if (found != null)
					return found;
			}
		}
		boolean match = (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText())))
				|| text.equals(String.valueOf(v.getContentDescription()));
		if (!match)
			return null;
		while (!v.isClickable() && v.getParent() instanceof View)
			v = (View) v.getParent();
		return v;
	}

	public static void describe(View v, String indent, StringBuilder sb) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		sb.append(indent).append(v.getClass().getSimpleName());
		if (v.getId() != View.NO_ID && (v.getId() >>> 24) != 0) {
			try {
				sb.append(" id=").append(v.getResources().getResourceEntryName(v.getId()));
			} catch (Exception e) {
				sb.append(" id=").append(v.getId());
			}
		}
		sb.append(" [").append(at[0]).append(',').append(at[1]).append(' ')
				.append(v.getWidth()).append('x').append(v.getHeight()).append(']');
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			sb.append(" text=\"").append(((TextView) v).getText().toString().replace('\n', ' ')).append('"');
		sb.append('\n');
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View c = g.getChildAt(i);
				if (c.getVisibility() == View.VISIBLE)
					describe(c, indent + "  ", sb);
			}
		}
	}

	public static void print(View root, String indent) {
		StringBuilder sb = new StringBuilder();
		describe(root, indent, sb);
		System.out.print(sb);
	}

	static void save(List<View> roots, String path) throws Exception {
		int w = 1, h = 1;
		for (View root : roots) {
			w = Math.max(w, root.getWidth());
			h = Math.max(h, root.getHeight());
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.BLACK);
		for (View root : roots) {
			int[] at = new int[2];
			root.getLocationOnScreen(at);
			canvas.save();
			canvas.translate(at[0], at[1]);
			root.draw(canvas);
			canvas.restore();
		}
		FileOutputStream out = new FileOutputStream(path);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
