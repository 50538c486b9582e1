/*
 * Closes the insufficient-balance alert built by ExchangeItemClickListener when its "later" button
 * is tapped, and does nothing else.
 */
package com.garvonia.suoping.exchange;

import android.app.AlertDialog;
import android.view.View;

class AlertDismissListener implements View.OnClickListener {
    final ExchangeItemClickListener parent;
    final AlertDialog dialog;

    AlertDismissListener(ExchangeItemClickListener parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
