/*
 * Builds the LunchActivity tabs; DataLoadChecker posts it to the UI thread when data is already
 * loaded.
 */
package com.garvonia.suoping;

class DataLoadRetryRunnable implements Runnable {
    final DataLoadChecker parent;

    DataLoadRetryRunnable(DataLoadChecker parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.initTabs();
    }
}
