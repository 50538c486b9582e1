/*
 * Posted to the UI thread after a feedback submit, to replace the dialog's content with the
 * response page.
 */
package com.garvonia.suoping.dialog;

class FeedbackRefreshRunnable implements Runnable {
    final FeedbackSubmitTask task;

    FeedbackRefreshRunnable(FeedbackSubmitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.submitListener.dialog.setContentView(task.submitListener.dialog.createResponseView());
    }
}
