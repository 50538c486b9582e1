/*
 * Shows a new FavoritesActivity, constructed with GiftDialog's activity and shown through its show
 * method, on each tap.
 */
package com.garvonia.suoping.account;

import android.view.View;

import com.garvonia.suoping.dialog.FavoritesActivity;

class ShowDialogClickListener implements View.OnClickListener {
    final GiftDialog outer;

    ShowDialogClickListener(GiftDialog giftDialog) {
        outer = giftDialog;
    }

    @Override
    public void onClick(View view) {
        new FavoritesActivity(outer.activity).show();
    }
}
