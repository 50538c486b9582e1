/*
 * Opens UnlockTipDialog in its non-photo mode, with the screen-unlock demo image and text.
 */
package com.garvonia.suoping.account;

import android.view.View;

class ShowUnlockDialogClickListener implements View.OnClickListener {
    final GiftDialog outer;

    ShowUnlockDialogClickListener(GiftDialog giftDialog) {
        outer = giftDialog;
    }

    @Override
    public void onClick(View view) {
        new UnlockTipDialog(outer.activity, false).show();
    }
}
