/*
 * Dismisses the InfoDialog it was built with when its header bar reports a back action.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.BackListener;

class DialogBackListener implements BackListener {
    final InfoDialog dialog;

    DialogBackListener(InfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBack()
    {
        dialog.dismiss();
    }
}
