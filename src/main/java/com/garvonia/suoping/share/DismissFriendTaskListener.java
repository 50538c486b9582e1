/*
 * Click handler that dismisses the FriendTaskDialog it was built with; the dialog attaches it to
 * its header back icon.
 */
package com.garvonia.suoping.share;

import android.view.View;

class DismissFriendTaskListener implements View.OnClickListener {
    final FriendTaskDialog parent;

    DismissFriendTaskListener(FriendTaskDialog parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.dismiss();
    }
}
