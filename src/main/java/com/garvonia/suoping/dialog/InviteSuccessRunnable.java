/*
 * Runs on the UI thread after an invite code is redeemed. It closes the dialog, then shows a toast
 * saying that both users will get rewards.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.ToastUtils;

class InviteSuccessRunnable implements Runnable {
    final InviteCodeTask task;

    InviteSuccessRunnable(InviteCodeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.confirmListener.dialog.dismiss();
        ToastUtils.showShort(task.confirmListener.dialog.activity, "输入邀请码成功，您和您朋友都将获得相应奖励");
    }
}
