/*
 * Handles a click on the female option of GenderPage by swapping the check marks. If gender is not
 * already 2, it snapshots the profile, sets gender 2 and queues BonusSaveTask.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.database.Person;

class BonusClickListener implements View.OnClickListener {
    final GenderPage page;

    BonusClickListener(GenderPage p) {
        this.page = p;
    }

    @Override
    public void onClick(View v) {
        this.page.maleCheck.setVisibility(View.GONE);
        this.page.femaleCheck.setVisibility(View.VISIBLE);
        // Clicking the option already selected only updates the marks; nothing is saved or
        // dismissed.
        if(this.page.appMain.userInfo.gender != 2) {
        	Person user = this.page.appMain.userInfo.copy();
        	this.page.appMain.userInfo.gender = 2;
            this.page.appMain.executor.execute(new BonusSaveTask(this, user));
        }
    }
}
