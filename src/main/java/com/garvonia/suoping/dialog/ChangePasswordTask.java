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
        if(clickListener.dialog.appMain.service.changePassword(userRecord, clickListener.dialog.appMain.currentUser)) {
            clickListener.dialog.appMain.currentUser.saveCurrent();
            clickListener.dialog.activity.runOnUiThread(new ChangePasswordDoneRunnable(this));
        }
    }
}
