/*
 * Applies one animation frame on the UI thread: sets the drawable id chosen by EggFlipTask on the
 * ImageView of the egg that was tapped.
 */
package com.garvonia.suoping.account;

class SetEggImageRunnable implements Runnable {
    @Override
    public void run() {
        task.listener.eggView.setImageResource(resId);
    }

    final EggFlipTask task;
    final int resId;

    SetEggImageRunnable(EggFlipTask task, int resId) {
        this.task = task;
        this.resId = resId;
    }
}
