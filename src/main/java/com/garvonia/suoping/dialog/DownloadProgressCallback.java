/*
 * Passes gameManager's download events to the install row's ProgressButton. Each event is posted
 * to the activity's UI thread, so view work runs there whatever thread reports it.
 * QuickSettingsDialog registers this object as gameManager.mainListener.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.callback.ProgressListener;
import com.garvonia.suoping.view.ProgressButton;

class DownloadProgressCallback implements ProgressListener {
	
	final QuickSettingsDialog parent;
	final ProgressButton button;
	
	DownloadProgressCallback(QuickSettingsDialog parent, ProgressButton button) {
		this.parent = parent;
		this.button = button;
	}

	@Override
	public void onShow() {
		parent.activity.runOnUiThread(new DismissDialogTask(this));
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onProgress(int progress) {
		parent.activity.runOnUiThread(new ProgressUpdateRunnable(this, progress));
	}
	
}
