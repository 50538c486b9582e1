/*
 * Background save of the gender change from BonusClickListener. On success it stores the profile
 * and, if the prior gender was 0, adds an income of 10; on failure it restores the prior gender.
 * It then waits 500 ms and posts BonusDoneTask.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.Person;

class BonusSaveTask implements Runnable {
    final BonusClickListener listener;
    final Person user;

    BonusSaveTask(BonusClickListener l, Person u) {
        this.listener = l;
        this.user = u;
    }

    @Override
    public void run() {
        try {
            boolean ok = this.listener.page.appMain.adManager.updateUser(this.user, this.listener.page.appMain.userInfo);
            if(ok) {
                this.listener.page.appMain.userInfo.saveCurrent();
                if(this.user.gender == 0)
                    this.listener.page.appMain.addIncome(10, IncomeAction.COMPLETE_INFO_GENDER,
                            "设置性别以完善资料奖励", true, null);
            }
            else
                this.listener.page.appMain.userInfo.gender = this.user.gender;

            // If this sleep is interrupted, BonusDoneTask is never posted and the page stays open.
            Thread.sleep(500);
            this.listener.page.activity.runOnUiThread(new BonusDoneTask(this));
        } catch (InterruptedException e) {

        }
    }
}
