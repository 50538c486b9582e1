/*
 * Dismisses the activity's loading dialog if one exists; a null dialog is skipped instead of
 * throwing.
 */
package com.garvonia.suoping;

class DismissProgressRunnable implements Runnable {
    final AccountListener wrapper;

    DismissProgressRunnable(AccountListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (wrapper.activity.loadingDialog != null) {
            wrapper.activity.loadingDialog.dismiss();
        }
    }
}
