/*
 * Applies one download progress value on the UI thread to both the header reward button and the
 * bottom download button, and relabels the download button as earning in progress.
 */
package com.garvonia.suoping.offer;

class UpdateProgressTask implements Runnable {
	private final int progress;
	private final DownloadProgressListener owner;

	UpdateProgressTask(DownloadProgressListener softListProgressListener,
			int progress) {
		super();
		this.owner = softListProgressListener;
		this.progress = progress;
	}

	@Override
	public void run() {
		owner.dialog.rewardButton.setProgress(progress);
		owner.dialog.downloadButton.setProgress(progress);
		owner.dialog.downloadButton.setText("赚钱中...");
	}
}
