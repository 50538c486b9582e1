/*
 * Receives download callbacks for the dialog's app entry and posts each one through the activity's
 * runOnUiThread. Small Runnable tasks then update the dialog's reward and download buttons on the
 * UI thread.
 */
package com.garvonia.suoping.offer;

import com.garvonia.suoping.callback.ProgressListener;

/**
 * 监听应用的下载进度变化
 */
class DownloadProgressListener implements ProgressListener {
	
	final AppRewardDialog dialog;

	DownloadProgressListener(AppRewardDialog appRewardDialog)
	{
		super();
		this.dialog = appRewardDialog;
	}

	@Override
	public void onShow() {
		// 文字恢复为下载赚钱
		dialog.activity.runOnUiThread(new ResetDownloadTextOnShowTask(this));
	}

	@Override
	public void onProgress(int progress) {
		// 更新进度
		dialog.activity.runOnUiThread(new UpdateProgressTask(this, progress));
	}

	@Override
	public void onHide() {
		// 文字修改回到原始状态
		dialog.activity.runOnUiThread(new ResetDownloadTextOnFailTask(this));
	}
}
