/*
 * Opens UnlockTipDialog with photoMode true, so it shows the second demo image and the photo text.
 */
package com.garvonia.suoping.account;

import android.view.View;

class ShowPhotoUnlockClickListener implements View.OnClickListener {
    final GiftDialog outer;

    ShowPhotoUnlockClickListener(GiftDialog giftDialog) {
        outer = giftDialog;
    }

    @Override
    public void onClick(View view) {
        new UnlockTipDialog(outer.activity, true).show();
    }
}
