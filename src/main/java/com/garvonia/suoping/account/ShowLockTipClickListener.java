/*
 * Opens UnlockTipDialog with photoMode false, showing the screen-unlock demo image and text.
 */
package com.garvonia.suoping.account;

import android.view.View;

class ShowLockTipClickListener implements View.OnClickListener {
    final GiftDialog outer;

    ShowLockTipClickListener(GiftDialog giftDialog) {
        outer = giftDialog;
    }

    @Override
    public void onClick(View view) {
        new UnlockTipDialog(outer.activity, false).show();
    }
}
