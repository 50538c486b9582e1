/*
 * Background save of a gender change started by MaleSelectClickListener, mirroring BonusSaveTask.
 * Success stores the profile and adds an income of 10 when the prior gender was 0, and failure
 * restores the prior gender. After 500 ms it posts GenderSaveDoneTask.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.Person;

class GenderSaveTask implements Runnable {
    final MaleSelectClickListener page;
    final Person user;

    GenderSaveTask(MaleSelectClickListener p, Person u) {
        this.page = p;
        this.user = u;
    }

    @Override
    public void run() {
        try {
            boolean ok = this.page.page.appMain.adManager.updateUser(this.user, this.page.page.appMain.userInfo);
            if(ok) {
                this.page.page.appMain.userInfo.saveCurrent();
                if(this.user.gender == 0)
                    this.page.page.appMain.addIncome(10, IncomeAction.COMPLETE_INFO_GENDER,
                            "设置性别以完善资料奖励", true, null);
            }
            else
                this.page.page.appMain.userInfo.gender = this.user.gender;

            // An interrupt during this sleep skips GenderSaveDoneTask and leaves the page open.
            Thread.sleep(500);
            this.page.page.activity.runOnUiThread(new GenderSaveDoneTask(this));
        } catch (InterruptedException e) {

        }
    }
}
