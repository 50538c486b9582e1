/*
 * Row click handler for an UNDONE reward task; it opens a new ShareDialog on the same activity and
 * passes on the row's isFriend flag.
 */
package com.garvonia.suoping.share;

import android.view.View;

class ViewRewardDetailsListener implements View.OnClickListener {
    final FriendTaskDialog parent;
    final boolean isFriend;

    ViewRewardDetailsListener(FriendTaskDialog parent, boolean isFriend) {
        this.parent = parent;
        this.isFriend = isFriend;
    }

    @Override
    public void onClick(View v) {
        ShareDialog shareDialog = new ShareDialog(parent.activity, isFriend);
        shareDialog.show();
    }
}
