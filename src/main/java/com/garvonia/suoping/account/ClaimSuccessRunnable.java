/*
 * Runs on the UI thread after ClaimTask's deposit succeeds. It shows a success toast, closes the
 * progress dialog if one was created, then closes FlopDialog.
 */
package com.garvonia.suoping.account;

import com.garvonia.suoping.common.ToastUtils;

class ClaimSuccessRunnable implements Runnable {
    @Override
    public void run() {
        ToastUtils.showShort(task.listener.flopDialog.activity, "您已成功领取钻石奖励");
        if (task.listener.flopDialog.loadingDialog != null) {
            task.listener.flopDialog.loadingDialog.dismiss();
        }
        task.listener.flopDialog.dismiss();
    }

    final ClaimTask task;

    ClaimSuccessRunnable(ClaimTask task) {
        this.task = task;
    }
}
