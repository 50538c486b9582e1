/*
 * UI-thread end of the save started by MaleSelectClickListener: it dismisses the page, and runs
 * the callback only when gender is 1 after the save task finished.
 */
package com.garvonia.suoping.dialog;

class GenderSaveDoneTask implements Runnable {
    final GenderSaveTask task;

    GenderSaveDoneTask(GenderSaveTask t) {
        this.task = t;
    }

    @Override
    public void run() {
        this.task.page.page.dismiss();

        if(this.task.page.page.appMain.userInfo.gender == 1
                            && this.task.page.page.callback != null)
            this.task.page.page.callback.onDone();
    }
}
