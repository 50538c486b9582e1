/*
 * Runs on the UI thread after the download is hidden and resets the bottom button to the
 * download-to-earn label.
 */
package com.garvonia.suoping.offer;

class ResetDownloadTextOnFailTask implements Runnable {

	private final DownloadProgressListener owner;

	ResetDownloadTextOnFailTask(DownloadProgressListener downloadProgressListener) {
		super();
		owner = downloadProgressListener;
		
	}

	@Override
	public void run() {
		owner.dialog.downloadButton.setText("下载赚钱");
	}

}
