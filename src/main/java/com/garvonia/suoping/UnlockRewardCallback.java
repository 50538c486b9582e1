/*
 * When the unlock income is confirmed, records the activity's current unlockValue as the unlock
 * amount in the task manager; cancelling does nothing.
 */
package com.garvonia.suoping;

import com.garvonia.suoping.callback.ConfirmListener;

class UnlockRewardCallback implements ConfirmListener {
    final SlideUnlockListener parent;

    UnlockRewardCallback(SlideUnlockListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        // 立即更新钱包余额
        parent.activity.app.taskManager.recordUnlock(parent.activity.unlockValue);
    }

    @Override
    public void onCancel() {

    }
}
