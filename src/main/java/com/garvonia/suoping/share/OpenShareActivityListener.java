/*
 * Click handler that launches ShareActivity with an explicit intent from the host dialog's
 * activity; it does not dismiss the host dialog.
 */
package com.garvonia.suoping.share;

import android.content.Intent;
import android.view.View;

class OpenShareActivityListener implements View.OnClickListener {
    final FriendShareDialog host;

    OpenShareActivityListener(FriendShareDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.activity, ShareActivity.class);
        host.activity.startActivity(intent);
    }
}
