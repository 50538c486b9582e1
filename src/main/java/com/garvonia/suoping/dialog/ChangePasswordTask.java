/*
 * Background job that sends the password change through adManager.updateUser. It passes both the
 * copy of the old record and the current user, whose password has already been changed.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.database.Person;

class ChangePasswordTask implements Runnable {
    final ChangePasswordClickListener clickListener;
    final Person userRecord;

    ChangePasswordTask(ChangePasswordClickListener listener, Person record) {
        clickListener = listener;
        userRecord = record;
    }

    @Override
    public void run() {
        // On success, the new password is saved with saveCurrent and a runnable is posted to the
        // UI thread. On failure, psd is set back to the value held in the copy.
        if(clickListener.dialog.appMain.adManager.updateUser(userRecord, clickListener.dialog.appMain.userInfo)) {
            clickListener.dialog.appMain.userInfo.saveCurrent();
            clickListener.dialog.activity.runOnUiThread(new ChangePasswordDoneRunnable(this));
        } else {
            clickListener.dialog.appMain.userInfo.psd = userRecord.psd;
        }
    }
}
