/*
 * Receives download progress events for one detail dialog and hands each to the UI thread as a
 * small runnable that updates that dialog's buttons.
 */
package com.garvonia.suoping.offer;

import com.garvonia.suoping.callback.ProgressListener;

class DownloadProgressCallback implements ProgressListener {
	final OfferDetailDialog dialog;
	
	DownloadProgressCallback(OfferDetailDialog dialog) {
		super();
		this.dialog = dialog;
	}

	/**
	 * runOnUiThread lets these events come from any thread while button changes still happen on
	 * the UI thread.
	 */
	@Override
	public void onShow() {
		// 重置为下载赚钱
		dialog.activity.runOnUiThread(new ResetDownloadTextRunnable(this));
	}
	
	@Override
	public void onProgress(int progress) {
		// 更新进度，显示赚钱中...
		dialog.activity.runOnUiThread(new ProgressUpdateRunnable(this, progress));
	}
	
	@Override
	public void onHide() {
		// 显示下载赚钱
		dialog.activity.runOnUiThread(new ResetDownloadTextTask(this));
	}
}
