/*
 * Progress listener for the upgrade download. onShow cancels the dialog, onProgress hands each
 * value to a ProgressUpdater on the UI thread, and onHide dismisses the dialog, runs onUpgrade if
 * set, then posts the download-failed toast.
 */
package com.garvonia.suoping.image;

import com.garvonia.suoping.callback.ProgressListener;

class DownloadListener implements ProgressListener {

     final UpgradeDialog host;

     DownloadListener(UpgradeDialog upgradeDialog) {
          this.host = upgradeDialog;
     }

     @Override
     public void onShow() {
          this.host.cancel();
     }

     @Override
     public void onProgress(int progress) {
          // Each call gets its own ProgressUpdater carrying that value, and the view change runs
          // on the UI thread.
          this.host.activity.runOnUiThread(new ProgressUpdater(this, progress));
     }

     @Override
     public void onHide() {
          this.host.dismiss();
          if (this.host.onUpgrade != null) {
               this.host.onUpgrade.run();
          }
          this.host.activity.runOnUiThread(new DownloadFailedToast(this));
     }
}
