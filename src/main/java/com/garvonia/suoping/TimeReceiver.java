package com.garvonia.suoping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by LockActivity for TIME_TICK, TIME_CHANGED and DATE_CHANGED; each of them refreshes
 * the lock screen clock.
 */
public class TimeReceiver extends BroadcastReceiver {
	final LockActivity activity;

	public TimeReceiver(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_TIME_TICK.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)
				|| Intent.ACTION_DATE_CHANGED.equals(action)) {
			activity.refreshTime();
		}
	}
}
