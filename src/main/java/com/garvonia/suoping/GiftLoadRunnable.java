/*
 * Refreshes the wall through AppMain, then posts GiftLayoutRunnable to the UI thread, so the view
 * is rebuilt only after the refresh returns.
 */
package com.garvonia.suoping;

class GiftLoadRunnable implements Runnable {
    final GiftActivity activity;

    GiftLoadRunnable(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.appMain.refreshWall();

        activity.runOnUiThread(new GiftLayoutRunnable(this));
    }
}
