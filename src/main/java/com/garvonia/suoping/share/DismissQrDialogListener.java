/*
 * Click handler that dismisses the QrCodeDialog it was built with; it is attached to the QR card,
 * so tapping the card closes the dialog.
 */
package com.garvonia.suoping.share;

import android.view.View;

class DismissQrDialogListener implements View.OnClickListener {
    final QrCodeDialog parent;

    DismissQrDialogListener(QrCodeDialog parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.dismiss();
    }
}
