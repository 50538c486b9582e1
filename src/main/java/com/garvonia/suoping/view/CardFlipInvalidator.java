/*
 * Runnable posted to the UI thread so that CardFlipTask's grid redraws after each frame update.
 */
package com.garvonia.suoping.view;

class CardFlipInvalidator implements Runnable {

    final CardFlipTask task;

    CardFlipInvalidator(CardFlipTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.grid.invalidate();
    }
}
