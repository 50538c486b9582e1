/*
 * When the first-unlock gift income is confirmed, records an unlock of value 0 in the task
 * manager; cancelling does nothing.
 */
package com.garvonia.suoping;

import com.garvonia.suoping.callback.ConfirmListener;

class GiftFirstUnlockCallback implements ConfirmListener {
    final SlideUnlockListener parent;

    GiftFirstUnlockCallback(SlideUnlockListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        parent.activity.app.taskManager.recordUnlock(0);
    }

    @Override
    public void onCancel() {

    }
}
