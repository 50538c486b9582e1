/*
 * Opens BindPhonePage with a ContentReadyCallback, so when that page reports done GiftDialog
 * rebuilds and resets its content.
 */
package com.garvonia.suoping.account;

import android.view.View;

import com.garvonia.suoping.dialog.BindPhonePage;

class ShowContentLoadClickListener implements View.OnClickListener {
    final GiftDialog outer;

    ShowContentLoadClickListener(GiftDialog giftDialog) {
        outer = giftDialog;
    }

    @Override
    public void onClick(View view) {
        new BindPhonePage(outer.activity, new ContentReadyCallback(this)).show();
    }
}
