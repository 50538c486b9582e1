/*
 * UI-thread runnable that pushes one download progress value into the upgrade dialog's
 * progressButton; DownloadListener creates one for each progress report.
 */
package com.garvonia.suoping.image;

class ProgressUpdater implements Runnable {

     final DownloadListener owner;
     final int progress;

     ProgressUpdater(DownloadListener downloadListener, int progress) {
          this.owner = downloadListener;
          this.progress = progress;
     }

     @Override
     public void run() {
          this.owner.host.progressButton.setProgress(this.progress);
     }
}
