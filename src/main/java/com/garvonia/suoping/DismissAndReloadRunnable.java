/*
 * Dismisses the loading dialog and then builds the tabs; loadingDialog is not null-checked, so it
 * must exist here.
 */
package com.garvonia.suoping;

class DismissAndReloadRunnable implements Runnable {
	final LoadDataReceiver receiver;

	DismissAndReloadRunnable(final LoadDataReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		receiver.activity.loadingDialog.dismiss();
		receiver.activity.initTabs();
	}
}
