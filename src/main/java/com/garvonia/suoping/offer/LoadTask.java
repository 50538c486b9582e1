/*
 * Background job run on appMain.executor: refreshes the offer wall, then queues ShowContentTask on
 * the activity's UI thread.
 */
package com.garvonia.suoping.offer;

class LoadTask implements Runnable {
    final WalletScreen screen;

    LoadTask(WalletScreen s) {
        screen = s;
    }

    public void run() {
        screen.appMain.refreshWall();
        screen.activity.runOnUiThread(new ShowContentTask(this));
    }
}
