/*
 * Runs on the UI thread after DownloadTask ends; it shows the page if the local file now exists,
 * otherwise it closes the dialog.
 */
package com.garvonia.suoping.news;

class DownloadFinishedTask implements Runnable {
	final DownloadTask task;

    DownloadFinishedTask(DownloadTask task) {
        this.task = task;
    }

    public void run() {
        if(this.task.dialog.localFile.exists()) {
            this.task.dialog.showWebView();
        } else {
            this.task.dialog.dismiss();
        }

    }
}
