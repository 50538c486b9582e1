/*
 * UI-thread step after LoadTask: swaps the screen's loading view for a freshly built content view.
 */
package com.garvonia.suoping.offer;

class ShowContentTask implements Runnable {
    final LoadTask task;

    ShowContentTask(LoadTask t) {
        task = t;
    }

    public void run() {
        task.screen.setContentView(task.screen.createContentView());
    }
}
