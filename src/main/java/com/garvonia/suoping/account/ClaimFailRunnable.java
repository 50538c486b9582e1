/*
 * Runs on the UI thread after ClaimTask's deposit fails. It shows a failure toast, closes the
 * progress dialog if one was created, then closes FlopDialog.
 */
package com.garvonia.suoping.account;

import com.garvonia.suoping.common.ToastUtils;

class ClaimFailRunnable implements Runnable {
    @Override
    public void run() {
        ToastUtils.showShort(task.listener.flopDialog.activity, "领取钻石奖励失败，请稍后重试");
        if (task.listener.flopDialog.loadingDialog != null) {
            task.listener.flopDialog.loadingDialog.dismiss();
        }
        task.listener.flopDialog.dismiss();
    }

    final ClaimTask task;

    ClaimFailRunnable(ClaimTask task) {
        this.task = task;
    }
}
