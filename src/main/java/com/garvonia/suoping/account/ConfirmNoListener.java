/*
 * Refuses a JavaScript confirm. It serves both as the right button's listener and as the dialog's
 * cancel listener, calling cancel on the JsResult so the page's confirm() returns false.
 */
package com.garvonia.suoping.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.JsResult;

class ConfirmNoListener implements View.OnClickListener, DialogInterface.OnCancelListener {
    @Override
    public void onClick(View v) {
        // Dismissal comes first on a tap; the cancel path needs none because cancelling already
        // closes the dialog.
        dialog.dismiss();
        result.cancel();
    }

    // The back key refuses as the negative button does.
    @Override
    public void onCancel(DialogInterface d) {
        result.cancel();
    }

    final AlertWebChromeClient owner;
    final AlertDialog dialog;
    final JsResult result;

    ConfirmNoListener(AlertWebChromeClient owner, AlertDialog dialog, JsResult result) {
        this.owner = owner;
        this.dialog = dialog;
        this.result = result;
    }
}
