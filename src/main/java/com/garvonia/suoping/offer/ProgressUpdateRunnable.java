/*
 * Applies one download progress value to both the reward and download buttons on the UI thread and
 * sets the in-progress label.
 */
package com.garvonia.suoping.offer;

class ProgressUpdateRunnable implements Runnable {
	final DownloadProgressCallback owner;
	final int progress;
	
	ProgressUpdateRunnable(DownloadProgressCallback o, int progress) {
		super();
		owner = o;
		this.progress = progress; 
	}

	@Override
	public void run() {
		owner.dialog.rewardButton.setProgress(progress);
		owner.dialog.downloadButton.setProgress(progress);
		owner.dialog.downloadButton.setText("赚钱中...");
	}
}
