/*
 * Runnable that CardSlideTask posts to the UI thread so its grid redraws after each frame.
 */
package com.garvonia.suoping.view;

class CardSlideInvalidator implements Runnable {

    final CardSlideTask task;

    CardSlideInvalidator(CardSlideTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.grid.invalidate();
    }
}
