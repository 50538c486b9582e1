/*
 * Dismisses the UnlockTipDialog it holds; since that dialog ignores back presses and outside
 * touches, this button tap is what closes it.
 */
package com.garvonia.suoping.account;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final UnlockTipDialog dialog;

    DismissDialogClickListener(UnlockTipDialog unlockTipDialog) {
        dialog = unlockTipDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
