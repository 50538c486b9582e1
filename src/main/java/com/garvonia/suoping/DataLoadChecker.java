/*
 * If data is not loaded yet, shows a progress dialog, registers the load receiver and starts
 * loading. Otherwise it builds the tabs on the UI thread.
 */
package com.garvonia.suoping;

import com.garvonia.suoping.common.ProgressDialog;

class DataLoadChecker implements Runnable {
	final LunchActivity activity;

	DataLoadChecker(final LunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.app.dataLoaded.get()) {
			activity.loadingDialog = new ProgressDialog(activity, false);
			activity.loadingDialog.show();

			// The receiver is registered before loading starts, so the result broadcast cannot
			// arrive before anyone listens.
			activity.registerLoadDataReceiver();

			activity.app.startLoading();
		} else {
			activity.runOnUiThread(new DataLoadRetryRunnable(this));
		}
	}
}
