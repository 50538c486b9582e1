/*
 * Click handler for GiftDialog's confirm button; it only dismisses the dialog.
 */
package com.garvonia.suoping.dialog2;

import android.view.View;

class GiftOkListener implements View.OnClickListener {
    final GiftDialog dialog;

    GiftOkListener(GiftDialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
