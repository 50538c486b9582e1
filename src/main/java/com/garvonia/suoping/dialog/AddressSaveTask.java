/*
 * Background step of the address save. It sends the pre-edit snapshot and the edited profile to
 * updateUser, keeps the saving flag set meanwhile, and posts AddressSuccessTask or AddressFailTask
 * to the UI thread.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.database.Person;

class AddressSaveTask implements Runnable {
    final AddressConfirmListener listener;
    final Person user;

    AddressSaveTask(AddressConfirmListener l, Person user) {
        this.listener = l;
        this.user = user;
    }

    @Override
    public void run() {
        this.listener.dialog.saving = true;

        boolean ok = this.listener.dialog.appMain.adManager.updateUser(this.user, this.listener.dialog.appMain.userInfo);
        if(ok) {
            this.listener.dialog.appMain.userInfo.saveCurrent();
            this.listener.dialog.activity.runOnUiThread(new AddressSuccessTask(this));
        }
        else {
            // On failure the in-memory edits are dropped by replacing userInfo with
            // Person.findCurrent().
            this.listener.dialog.appMain.userInfo = Person.findCurrent();
            this.listener.dialog.activity.runOnUiThread(new AddressFailTask(this));
        }

        this.listener.dialog.saving = false;
    }
}
