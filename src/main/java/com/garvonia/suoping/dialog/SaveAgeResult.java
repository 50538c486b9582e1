/*
 * Runs on the UI thread after a successful age upload and saves the current profile locally. It
 * calls addIncome for the age-completion reward only if the old copy had no age, that is 0 or
 * below.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.database.IncomeAction;

class SaveAgeResult implements Runnable {

    final SaveAgeTask job;

    SaveAgeResult(SaveAgeTask task) {
        this.job = task;
    }

    @Override
    public void run() {
        job.owner.page.appMain.userInfo.saveCurrent();
        if (job.profile.int1 <= 0) {
            job.owner.page.appMain.addIncome(10, IncomeAction.COMPLETE_INFO_AGE, "设置年龄以完善资料奖励", true, null);
        }
    }
}
