/*
 * Handles the load-finished broadcast for the launch screen and passes the result to the UI
 * thread. A false or missing SUCCESS extra takes the error path with the MSG text, and anything
 * else takes the reload path.
 */
package com.garvonia.suoping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvonia.suoping.util.DebugLog;

public class LoadDataReceiver extends BroadcastReceiver {
	final LunchActivity activity;
	
	public LoadDataReceiver(LunchActivity activity) {
		this.activity = activity;		
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Unregistering first makes this a one-shot receiver. It also clears the activity's
		// reference, so the receiver is not unregistered twice.
		activity.unregisterLoadDataReceiver();
		
		if (!intent.getBooleanExtra("SUCCESS", false)) {
			String errorMsg = intent.getStringExtra("MSG");
			DebugLog.log("LoadData receive: " + errorMsg);
			activity.runOnUiThread(new ShowErrorAndFinishRunnable(this, errorMsg));
		} else {
			DebugLog.log("LoadDataSuccess");
			activity.runOnUiThread(new DismissAndReloadRunnable(this));
		}
	}
}
