/*
 * Finishes a reward claim started by ReceiveRewardListener. On confirm it marks the chosen task
 * RECEIVED, calls markTask100Done or markTask110Done and posts the success runnable. On cancel it
 * posts the failure runnable.
 */
package com.garvonia.suoping.share;

import com.garvonia.suoping.callback.ConfirmListener;
import com.garvonia.suoping.database.TaskStatus;

class ReceiveCallback implements ConfirmListener {
    final ReceiveRewardListener parent;

    ReceiveCallback(ReceiveRewardListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        if (parent.isFriend) {
            parent.parent.task.task100Status = TaskStatus.RECEIVED;
            parent.parent.task.markTask100Done();
        } else {
            parent.parent.task.task110Status = TaskStatus.RECEIVED;
            parent.parent.task.markTask110Done();
        }
        // Posted with runOnUiThread, so the dialog rebuild and the toast run on the UI thread
        // whatever thread delivers the callback.
        parent.parent.activity.runOnUiThread(new ReceiveSuccessRunnable(this));
    }

    @Override
    public void onCancel() {
        parent.parent.activity.runOnUiThread(new ReceiveFailureRunnable(this));
    }
}
