/*
 * Finishes the activity after five minutes with no call to onActivity(). Each call cancels the
 * pending task and schedules a fresh one.
 */
package com.garvonia.suoping.zxing.decoding;

import android.app.Activity;

import java.util.Timer;

/**
 * 扫描界面长时间没有结果时自动关闭
 */
public final class InactivityTimer {

	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Activity activity;
	/**
	 * A daemon timer thread, so it never keeps the process alive.
	 */
	private final Timer timer = new Timer(true);
	private FinishActivityTask task;

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	/**
	 * Starts the countdown again.
	 */
	public synchronized void onActivity() {
		if (task != null) {
			task.cancel();
		}
		task = new FinishActivityTask(activity);
		timer.schedule(task, INACTIVITY_DELAY_MS);
	}

	public synchronized void shutdown() {
		timer.cancel();
	}
}
