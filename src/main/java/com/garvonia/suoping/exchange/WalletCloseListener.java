/*
 * Click handler for the back area in WalletDialog's header; it dismisses the wallet dialog.
 */
package com.garvonia.suoping.exchange;

import android.view.View;

class WalletCloseListener implements View.OnClickListener {
    final WalletDialog dialog;

    WalletCloseListener(WalletDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
