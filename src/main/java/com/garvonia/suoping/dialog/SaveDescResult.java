/*
 * Runs on the UI thread after a successful description upload and saves the current profile
 * locally. It calls addIncome for the description-completion reward only when the old copy's
 * description was an empty string.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.database.IncomeAction;

class SaveDescResult implements Runnable {

    final SaveDescTask job;

    SaveDescResult(SaveDescTask task) {
        this.job = task;
    }

    @Override
    public void run() {
        job.owner.page.appMain.userInfo.saveCurrent();
        if (job.profile.desc.equals("")) {
            job.owner.page.appMain.addIncome(10, IncomeAction.COMPLETE_INFO_DESC, "设置个人描述以完善资料奖励", true, null);
        }
    }
}
