/*
 * UI-thread step after a failed address update: it shows a retry toast, then closes the progress
 * dialog and the address dialog without calling onSaved.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.ToastUtils;

class AddressFailTask implements Runnable {
    final AddressSaveTask task;

    AddressFailTask(AddressSaveTask t) {
        this.task = t;
    }

    @Override
    public void run() {
        ToastUtils.showShort(this.task.listener.dialog.activity, "更新信息失败,请稍后重试!");
        this.task.listener.dialog.loadingDialog.dismiss();

        this.task.listener.dialog.dismiss();
    }
}
