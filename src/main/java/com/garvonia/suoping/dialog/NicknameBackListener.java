package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.BackListener;

/**
 * Header back handler for the nickname dialog: it closes the dialog and leaves the nickname
 * unchanged.
 */
class NicknameBackListener implements BackListener {
    final NicknameDialog dialog;

    NicknameBackListener(NicknameDialog d) {
        this.dialog = d;
    }

    @Override
    public void onBack() {
        this.dialog.dismiss();
    }
}
