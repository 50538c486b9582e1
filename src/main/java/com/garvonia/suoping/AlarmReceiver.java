package com.garvonia.suoping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvonia.suoping.image.AppMain;

/**
 * Receives the hourly alarm that AppMain.registerAlarm sets (action com.garvonia.suoping.alarm).
 * The report runs on AppMain's executor, off the main thread.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AppMain app = AppMain.getInstance(context);
		app.executor.execute(new AlarmInactiveRunnable(this, app));
	}
}
