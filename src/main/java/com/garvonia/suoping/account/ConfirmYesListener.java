/*
 * Accepts a JavaScript confirm from the left button: it closes the dialog and confirms the
 * JsResult, which makes the page's confirm() return true.
 */
package com.garvonia.suoping.account;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;

class ConfirmYesListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        result.confirm();
    }

    final AlertWebChromeClient owner;
    final AlertDialog dialog;
    final JsResult result;

    ConfirmYesListener(AlertWebChromeClient owner, AlertDialog dialog, JsResult result) {
        this.owner = owner;
        this.dialog = dialog;
        this.result = result;
    }
}
