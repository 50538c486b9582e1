/*
 * Closes the FlopDialog it holds when the header's back area is tapped.
 */
package com.garvonia.suoping.account;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    final FlopDialog dialog;

    DismissClickListener(FlopDialog dialog) {
        this.dialog = dialog;
    }
}
