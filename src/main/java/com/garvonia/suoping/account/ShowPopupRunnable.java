/*
 * Runs on the UI thread after the egg animation's final tick and shows a CongratsDialog on the
 * LuckyEggDialog's activity.
 */
package com.garvonia.suoping.account;

class ShowPopupRunnable implements Runnable {
    @Override
    public void run() {
        new CongratsDialog(task.listener.adapter.activity.activity, 10, -20).show();
    }

    final EggFlipTask task;

    ShowPopupRunnable(EggFlipTask task) {
        this.task = task;
    }
}
