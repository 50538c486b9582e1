/*
 * Answers a JavaScript alert shown by AlertWebChromeClient. One instance serves the OK button and
 * another serves the dialog's cancel path, and each ends by confirming the same JsResult so the
 * waiting page resumes.
 */
package com.garvonia.suoping.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.JsResult;

class AlertOkListener implements View.OnClickListener, DialogInterface.OnCancelListener {
    @Override
    public void onClick(View v) {
        // Dismissal comes first here; onCancel skips it because a cancelled dialog is already
        // being dismissed.
        dialog.dismiss();
        result.confirm();
    }

    // The back key releases the waiting page as the OK button does.
    @Override
    public void onCancel(DialogInterface d) {
        result.confirm();
    }

    final AlertWebChromeClient owner;
    final AlertDialog dialog;
    final JsResult result;

    AlertOkListener(AlertWebChromeClient owner, AlertDialog dialog, JsResult result) {
        this.owner = owner;
        this.dialog = dialog;
        this.result = result;
    }
}
