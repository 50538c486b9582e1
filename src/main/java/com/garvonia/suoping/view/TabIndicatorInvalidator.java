/*
 * Runnable posted to the UI thread so ExTabIndicator redraws at its new indicatorX.
 */
package com.garvonia.suoping.view;

class TabIndicatorInvalidator implements Runnable {

    final TabIndicatorTask task;

    TabIndicatorInvalidator(TabIndicatorTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.indicator.invalidate();
    }
}
