/*
 * Posted to the UI thread by DrawRewardTask when no reward arrives, and dismisses LuckyEggDialog's
 * progress dialog if one exists.
 */
package com.garvonia.suoping.account;

class DismissProgressTask implements Runnable {
    final DrawRewardTask outer;

    DismissProgressTask(DrawRewardTask task) {
        outer = task;
    }

    @Override
    public void run() {
        if (outer.owner.progressDialog != null) {
            outer.owner.progressDialog.dismiss();
        }
    }
}
