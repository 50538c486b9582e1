/*
 * Handles a tap on the first gender row by showing its checkmark and hiding the other. If the
 * stored gender is not already 1, it sets it to 1 in the shared profile and queues GenderSaveTask
 * with a copy of the old profile.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.database.Person;

class MaleSelectClickListener implements View.OnClickListener {

    final GenderPage page;

    MaleSelectClickListener(GenderPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.maleCheck.setVisibility(View.VISIBLE);
        page.femaleCheck.setVisibility(View.GONE);
        // Re-tapping an already selected row only resets the marks and sends no save.
        if (page.appMain.userInfo.gender != 1) {
            Person bak = page.appMain.userInfo.copy();
            page.appMain.userInfo.gender = 1;
            page.appMain.executor.execute(new GenderSaveTask(this, bak));
        }
    }
}
