/*
 * Runnable for the UI thread that shows a short download-failed toast on the upgrade dialog's
 * activity, reached through the owning DownloadListener.
 */
package com.garvonia.suoping.image;

import com.garvonia.suoping.common.ToastUtils;

class DownloadFailedToast implements Runnable {

     final DownloadListener owner;

     DownloadFailedToast(DownloadListener downloadListener) {
          this.owner = downloadListener;
     }

     @Override
     public void run() {
          ToastUtils.showShort(this.owner.host.activity, "下载失败,请稍候重试...");
     }
}
