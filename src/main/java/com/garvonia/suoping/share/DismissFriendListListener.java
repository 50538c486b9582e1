/*
 * Click handler that dismisses the FriendListDialog it was built with; the dialog attaches it to
 * its header back icon.
 */
package com.garvonia.suoping.share;

import android.view.View;

class DismissFriendListListener implements View.OnClickListener {
    final FriendListDialog parent;

    DismissFriendListListener(FriendListDialog parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.dismiss();
    }
}
