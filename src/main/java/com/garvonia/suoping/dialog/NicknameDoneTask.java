/*
 * Runs on the UI thread after a successful nickname update: it saves the profile locally and adds
 * an income of 10 when the previous name was empty.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.database.IncomeAction;

class NicknameDoneTask implements Runnable {
    final NicknameSaveTask task;

    NicknameDoneTask(NicknameSaveTask t) {
        this.task = t;
    }

    @Override
    public void run() {
        this.task.listener.dialog.appMain.userInfo.saveCurrent();
        // task.user is the pre-edit copy, so the reward is granted only when the name was empty
        // before this edit.
        if(task.user.name.equals(""))
            this.task.listener.dialog.appMain.addIncome(10, IncomeAction.COMPLETE_INFO_NICKNAME,
                    "设置昵称以完善资料奖励", true, null);
    }
}
