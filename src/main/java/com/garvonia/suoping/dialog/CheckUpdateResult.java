/*
 * Runs on the UI thread once an update check ends and closes the progress dialog. It then compares
 * the installed appVersion with the server's versionCode2, showing an upgrade dialog if the
 * server's is higher and an up-to-date toast otherwise.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.ToastUtils;
import com.garvonia.suoping.image.UpgradeDialog;

class CheckUpdateResult implements Runnable {

    final CheckUpdateTask job;

    CheckUpdateResult(CheckUpdateTask task) {
        this.job = task;
    }

    @Override
    public void run() {
        job.loadingDialog.dismiss();
        if (job.owner.page.appMain.serverSync.appVersion < job.owner.page.appMain.serverSync.versionCode2) {
            new UpgradeDialog(job.owner.page.activity, true, null).show();
        } else {
            ToastUtils.showShort(job.owner.page.activity, "当前已是最新版本!");
        }
    }
}
