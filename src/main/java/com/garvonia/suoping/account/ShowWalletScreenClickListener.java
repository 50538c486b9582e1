/*
 * Opens a fresh WalletScreen on GiftDialog's activity on each tap; it holds no state besides the
 * dialog reference.
 */
package com.garvonia.suoping.account;

import android.view.View;

import com.garvonia.suoping.offer.WalletScreen;

class ShowWalletScreenClickListener implements View.OnClickListener {
    final GiftDialog outer;

    ShowWalletScreenClickListener(GiftDialog giftDialog) {
        outer = giftDialog;
    }

    @Override
    public void onClick(View view) {
        new WalletScreen(outer.activity).show();
    }
}
