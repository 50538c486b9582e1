/*
 * Restores the download button's idle label; posted on the UI thread when progress hides.
 */
package com.garvonia.suoping.offer;

class ResetDownloadTextTask implements Runnable {
	final DownloadProgressCallback owner;
	
	ResetDownloadTextTask(DownloadProgressCallback o) {
		super();
		owner = o; 
	}

	@Override
	public void run() {
		owner.dialog.downloadButton.setText("下载赚钱");
	}
}
