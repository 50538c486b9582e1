/*
 * Runs on the app executor to deposit the flop reward. It asks adManager for 6 gems under
 * SmashGameType.FLOP. On a positive result it adds the granted points to userInfo.int2, saves
 * them, and stamps and saves cacheManager.lastFlopTime. Finally it posts the success or failure
 * runnable to the UI thread.
 */
package com.garvonia.suoping.account;

import com.garvonia.suoping.image.PointInfo;
import com.garvonia.suoping.image.SmashGameType;

class ClaimTask implements Runnable {
    @Override
    public void run() {
        PointInfo pointInfo = listener.flopDialog.appMain.adManager.depositGems(
                SmashGameType.FLOP,
                6);
        // A null response and a zero or negative gpoint both count as failure, leaving the balance
        // and lastFlopTime untouched.
        if (pointInfo != null
                && pointInfo.gpoint > 0) {
            // Adds the amount depositGems actually returned in gpoint, which need not equal the 6
            // requested.
            listener.flopDialog.appMain.userInfo.int2 += pointInfo.gpoint;
            listener.flopDialog.appMain.userInfo.saveCurrent();
            listener.flopDialog.appMain.cacheManager.lastFlopTime = System.currentTimeMillis();
            listener.flopDialog.appMain.cacheManager.save();
            listener.flopDialog.activity.runOnUiThread(new ClaimSuccessRunnable(this));
        } else {
            listener.flopDialog.activity.runOnUiThread(new ClaimFailRunnable(this));
        }
    }

    final ClaimClickListener listener;

    ClaimTask(ClaimClickListener listener) {
        this.listener = listener;
    }
}
