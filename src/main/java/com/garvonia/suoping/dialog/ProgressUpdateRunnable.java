/*
 * Carries one progress value to the UI thread and sets it on the callback's ProgressButton. A new
 * instance is posted for each update.
 */
package com.garvonia.suoping.dialog;

class ProgressUpdateRunnable implements Runnable {
	
	final DownloadProgressCallback callback;
	final int progress;
	
	ProgressUpdateRunnable(DownloadProgressCallback callback, int progress) {
		this.callback = callback;
		this.progress = progress;
	}

	@Override
	public void run() {
		this.callback.button.setProgress(progress);
	}
	
}
