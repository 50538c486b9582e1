/*
 * Launches ShareActivity for the dialog's message when the header's right icon is tapped, passing
 * shareType 2 and the message id as mid. NewsDetailDialog attaches this listener only for NEWS
 * messages.
 */
package com.garvonia.suoping.news;

import android.content.Intent;

import com.garvonia.suoping.common.SaveListener;
import com.garvonia.suoping.share.ShareActivity;

class ShareListener implements SaveListener {
    final NewsDetailDialog dialog;

    ShareListener(NewsDetailDialog dialog) {
        this.dialog = dialog;
    }

    public void onSave() {
        Intent intent = new Intent(this.dialog.activity, ShareActivity.class);
        intent.putExtra("shareType", 2);
        intent.putExtra("mid", this.dialog.item.messageId);
        this.dialog.activity.startActivity(intent);
    }
}
