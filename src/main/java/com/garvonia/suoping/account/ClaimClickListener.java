/*
 * Starts a claim from FlopDialog's reward button. It marks the dialog as claiming, shows a
 * progress dialog and hands a ClaimTask to the app's executor so the deposit runs off the UI
 * thread.
 */
package com.garvonia.suoping.account;

import android.view.View;

import com.garvonia.suoping.common.ProgressDialog;

class ClaimClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Taps made while claiming is set do nothing, so one panel cannot launch two deposits at
        // once.
        if (!flopDialog.claiming) {
            flopDialog.claiming = true;
            flopDialog.loadingDialog = new ProgressDialog(flopDialog.activity);
            flopDialog.loadingDialog.show();
            flopDialog.appMain.executor.execute(new ClaimTask(this));
        }
    }

    final FlopDialog flopDialog;

    ClaimClickListener(FlopDialog flopDialog) {
        this.flopDialog = flopDialog;
    }
}
