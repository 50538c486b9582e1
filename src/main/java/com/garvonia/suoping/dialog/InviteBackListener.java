/*
 * Dismisses the invite-code dialog when its header bar's back action fires; the entered code is
 * not used.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.BackListener;

class InviteBackListener implements BackListener {
    final InviteCodeDialog dialog;

    InviteBackListener(InviteCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBack()
    {
        dialog.dismiss();
    }
}
