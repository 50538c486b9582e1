/*
 * UI-thread end of the gender-2 save: it dismisses the page, and runs its callback only when
 * gender is still 2, which means the update succeeded.
 */
package com.garvonia.suoping.dialog;

class BonusDoneTask implements Runnable {
    final BonusSaveTask task;

    BonusDoneTask(BonusSaveTask t) {
        this.task = t;
    }

    @Override
    public void run() {
        this.task.listener.page.dismiss();

        if(this.task.listener.page.appMain.userInfo.gender == 2
                && this.task.listener.page.callback != null)
            this.task.listener.page.callback.onDone();
    }
}
