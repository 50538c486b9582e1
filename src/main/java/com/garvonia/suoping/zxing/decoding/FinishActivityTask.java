/*
 * A timer task that finishes the given activity when it runs, on the timer's own thread.
 */
package com.garvonia.suoping.zxing.decoding;

import android.app.Activity;

import java.util.TimerTask;

/**
 * 关闭扫描界面
 */
final class FinishActivityTask extends TimerTask {

	private final Activity activity;

	FinishActivityTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
