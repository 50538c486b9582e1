/*
 * Click handler that opens a new QrCodeDialog on the host's activity; nothing is reused between
 * clicks.
 */
package com.garvonia.suoping.share;

import android.view.View;

class ShowQrDialogListener implements View.OnClickListener {
    final FriendShareDialog host;

    ShowQrDialogListener(FriendShareDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        QrCodeDialog qrCodeDialog = new QrCodeDialog(host.activity);
        qrCodeDialog.show();
    }
}
