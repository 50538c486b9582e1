/*
 * Dismisses the FAQ dialog when its header bar's back action fires; no other state changes.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.BackListener;

class FaqBackListener implements BackListener {
    final FaqDialog dialog;

    FaqBackListener(FaqDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBack()
    {
        dialog.dismiss();
    }
}
