/*
 * Click handler for the hint's "earn money" button; it opens a WalletScreen on the dialog's
 * activity and leaves the wallet dialog open beneath it.
 */
package com.garvonia.suoping.exchange;

import android.view.View;

import com.garvonia.suoping.offer.WalletScreen;

class WalletEarnClickListener implements View.OnClickListener {
    final WalletDialog dialog;

    WalletEarnClickListener(WalletDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        new WalletScreen(dialog.activity).show();
    }
}
