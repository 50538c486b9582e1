/*
 * Runs on the UI thread after a successful password update. It shows a success toast and closes
 * the dialog, reaching it through task, then listener, then dialog.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.ToastUtils;

class ChangePasswordDoneRunnable implements Runnable {
    final ChangePasswordTask task;

    ChangePasswordDoneRunnable(ChangePasswordTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ToastUtils.showShort(task.clickListener.dialog.activity, "成功修改密码");
        task.clickListener.dialog.dismiss();
    }
}
