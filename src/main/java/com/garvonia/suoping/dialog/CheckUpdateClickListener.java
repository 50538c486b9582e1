/*
 * Handles a tap on the update check by showing a progress dialog and running CheckUpdateTask on
 * the app executor; the task's result step later dismisses that dialog.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.common.ProgressDialog;

class CheckUpdateClickListener implements View.OnClickListener {

    final AboutPage page;

    CheckUpdateClickListener(AboutPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ProgressDialog dialog = new ProgressDialog(page.activity);
        dialog.show();
        page.appMain.executor.execute(new CheckUpdateTask(this, dialog));
    }
}
