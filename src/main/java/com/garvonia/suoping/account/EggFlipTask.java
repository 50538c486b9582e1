/*
 * Drives the egg animation from a Timer thread. It uses LuckyEggDialog.pendingReward as the frame
 * counter and posts every view change through runOnUiThread, since it cannot touch views itself.
 */
package com.garvonia.suoping.account;

import java.util.Timer;
import java.util.TimerTask;

class EggFlipTask extends TimerTask {
    // Steps through the egg_N drawables; after the last frame the timer stops and the dialog is shown
    @Override
    public void run() {
        // Ticks 1 to 12 show egg_1 through egg_12; tick 13, about 1.2 s after the start, cancels
        // the timer and posts ShowPopupRunnable instead.
        listener.adapter.activity.pendingReward++;
        if (listener.adapter.activity.pendingReward > 12) {
            timer.cancel();
            listener.adapter.activity.activity.runOnUiThread(new ShowPopupRunnable(this));
        } else {
            // The drawable is looked up by name at run time, so frames egg_1 to egg_12 must exist
            // among the drawable resources.
            int rID = listener.adapter.activity.activity.getResources()
                    .getIdentifier("egg_" + String.valueOf(listener.adapter.activity.pendingReward),
                            "drawable", listener.adapter.activity.activity.getPackageName());
            listener.adapter.activity.activity.runOnUiThread(new SetEggImageRunnable(this, rID));
        }
    }

    final EggClickListener listener;
    final Timer timer;

    EggFlipTask(EggClickListener listener, Timer timer) {
        super();
        this.listener = listener;
        this.timer = timer;
    }
}
