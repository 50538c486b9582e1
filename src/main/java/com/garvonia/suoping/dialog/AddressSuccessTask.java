/*
 * UI-thread step after a successful address update: it closes the progress and address dialogs,
 * then runs onSaved if one was given.
 */
package com.garvonia.suoping.dialog;

class AddressSuccessTask implements Runnable {
    final AddressSaveTask task;

    AddressSuccessTask(AddressSaveTask t) {
        this.task = t;
    }

    @Override
    public void run() {
        this.task.listener.dialog.loadingDialog.dismiss();
        this.task.listener.dialog.dismiss();

        if (this.task.listener.dialog.onSaved != null)
            this.task.listener.dialog.onSaved.onDone();
    }
}
