/*
 * Runs on the UI thread when the download is shown and sets the bottom button back to the
 * download-to-earn label.
 */
package com.garvonia.suoping.offer;

class ResetDownloadTextOnShowTask implements Runnable {
	private final DownloadProgressListener owner;

	ResetDownloadTextOnShowTask(DownloadProgressListener downloadProgressListener) {
		super();
		owner = downloadProgressListener;
	}

	@Override
	public void run() {
		owner.dialog.downloadButton.setText("下载赚钱"); // 设置为下载赚钱
	}
}
