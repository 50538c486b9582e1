/*
 * Sends the old and new profiles to adManager.updateUser in the background. Only when that returns
 * true does it post SaveDescResult to the UI thread; on false, nothing follows and the in-memory
 * description stays changed.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.database.Person;

class SaveDescTask implements Runnable {

    final DescConfirmClickListener owner;

    final Person profile;

    SaveDescTask(DescConfirmClickListener listener, Person person) {
        this.owner = listener;
        this.profile = person;
    }

    @Override
    public void run() {
        if (owner.page.appMain.adManager.updateUser(profile, owner.page.appMain.userInfo)) {
            owner.page.activity.runOnUiThread(new SaveDescResult(this));
        }
    }
}
