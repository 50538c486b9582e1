/*
 * Closes the change-password dialog when the header bar's back action fires, and keeps nothing
 * that was typed into it.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.BackListener;

class ChangePasswordBackListener implements BackListener {
    final ChangePasswordDialog dialog;

    ChangePasswordBackListener(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBack()
    {
        dialog.dismiss();
    }
}
