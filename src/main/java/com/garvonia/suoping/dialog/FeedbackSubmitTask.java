/*
 * Background job that sends the feedback text, records the submit time in the cache for the
 * one-hour limit, and then asks the UI thread to show the response page.
 */
package com.garvonia.suoping.dialog;

class FeedbackSubmitTask implements Runnable {
    final FeedbackSubmitListener submitListener;
    final String content;
    final long submitTime;

    FeedbackSubmitTask(FeedbackSubmitListener listener, String str, long time) {
        submitListener = listener;
        content = str;
        submitTime = time;
    }

    @Override
    public void run() {
        submitListener.dialog.appMain.adManager.addFeedback(content);
        // The stored time is the one the listener captured at the tap, not the time addFeedback
        // returned.
        submitListener.dialog.appMain.cacheManager.lastFeedbackTime = submitTime;
        submitListener.dialog.appMain.cacheManager.save();
        submitListener.dialog.activity.runOnUiThread(new FeedbackRefreshRunnable(this));
    }
}
