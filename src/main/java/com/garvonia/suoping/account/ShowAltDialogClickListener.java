/*
 * Opens a new WalletScreen on GiftDialog's activity each time the view it is attached to is
 * tapped.
 */
package com.garvonia.suoping.account;

import android.view.View;

import com.garvonia.suoping.offer.WalletScreen;

class ShowAltDialogClickListener implements View.OnClickListener {
    final GiftDialog outer;

    ShowAltDialogClickListener(GiftDialog giftDialog) {
        outer = giftDialog;
    }

    @Override
    public void onClick(View view) {
        new WalletScreen(outer.activity).show();
    }
}
