/*
 * Runs on the UI thread after a failed claim: it shows a retry toast and dismisses the progress
 * dialog, and the task statuses stay as they were.
 */
package com.garvonia.suoping.share;

import com.garvonia.suoping.common.ToastUtils;

class ReceiveFailureRunnable implements Runnable {
    final ReceiveCallback parent;

    ReceiveFailureRunnable(ReceiveCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ToastUtils.showShort(parent.parent.parent.activity, "领取失败,请稍候重试");
        parent.parent.parent.progressDialog.dismiss();
    }
}
