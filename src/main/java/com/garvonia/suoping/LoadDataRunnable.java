/*
 * Starts AppMain data initialisation with a DataLoadCallback, which reports success or failure
 * back to this MyApplication.
 */
package com.garvonia.suoping;

class LoadDataRunnable implements Runnable {
	final MyApplication application;

	LoadDataRunnable(final MyApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		application.appMain.initData(new DataLoadCallback(this));
	}
}
