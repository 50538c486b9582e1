/*
 * Handles a load failure: dismisses the loading dialog, shows the message as a long toast and
 * finishes the activity. loadingDialog must be non-null here.
 */
package com.garvonia.suoping;

import android.widget.Toast;

class ShowErrorAndFinishRunnable implements Runnable {
    final LoadDataReceiver receiver;
    final String message;

    ShowErrorAndFinishRunnable(LoadDataReceiver receiver, String message) {
        this.receiver = receiver;
        this.message = message;
    }

    @Override
    public void run() {
        receiver.activity.loadingDialog.dismiss();

        Toast.makeText(receiver.activity, message, Toast.LENGTH_LONG).show();

        receiver.activity.finish();
    }
}
