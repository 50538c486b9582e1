/*
 * Runs on the UI thread after an invite code is rejected. It shows an error toast and clears the
 * input so the user can type a code again.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.ToastUtils;

class InviteWrongCodeRunnable implements Runnable {
    final InviteCodeTask task;

    InviteWrongCodeRunnable(InviteCodeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ToastUtils.showShort(task.confirmListener.dialog.activity, "邀请码错误，请重新填写正确的邀请码");
        task.confirmListener.dialog.inviteCodeInput.setText("");
    }
}
