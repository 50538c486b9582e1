/*
 * Restores the detail dialog's download button to its idle label; posted when progress is shown.
 */
package com.garvonia.suoping.offer;

class ResetDownloadTextRunnable implements Runnable {
	final DownloadProgressCallback owner;
	
	ResetDownloadTextRunnable(DownloadProgressCallback o) {
		super();
		owner = o; 
	}

	@Override
	public void run() {
		owner.dialog.downloadButton.setText("下载赚钱");
	}
}
