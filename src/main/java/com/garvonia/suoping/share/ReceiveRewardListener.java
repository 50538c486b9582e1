package com.garvonia.suoping.share;

import android.view.View;

import com.garvonia.suoping.common.ProgressDialog;

/**
 * Starts a reward claim. It shows a progress dialog stored on the FriendTaskDialog, where the
 * result runnables can dismiss it, then queues the claim through appMain.queueFriendShare with a
 * ReceiveCallback.
 */
class ReceiveRewardListener implements View.OnClickListener {
    final FriendTaskDialog parent;
    final boolean isFriend;

    ReceiveRewardListener(FriendTaskDialog parent, boolean isFriend) {
        this.parent = parent;
        this.isFriend = isFriend;
    }

    @Override
    public void onClick(View v) {
        // Each click replaces the stored progress dialog with a new one.
        parent.progressDialog = new ProgressDialog(parent.activity);
        parent.progressDialog.show();

        parent.appMain.queueFriendShare(parent.task, isFriend, null, true, new ReceiveCallback(this));
    }
}
