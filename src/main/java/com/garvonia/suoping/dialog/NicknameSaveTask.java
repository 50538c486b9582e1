/*
 * Background step of the nickname save: it passes the snapshot and the edited profile to
 * updateUser and, on success, posts NicknameDoneTask. On failure nothing is reverted.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.database.Person;

class NicknameSaveTask implements Runnable {
    final NicknameConfirmListener listener;
    final Person user;

    NicknameSaveTask(NicknameConfirmListener l, Person u) {
        this.listener = l;
        this.user = u;
    }

    @Override
    public void run() {
        boolean ok = this.listener.dialog.appMain.adManager.updateUser(this.user, this.listener.dialog.appMain.userInfo);

        if (ok)
            this.listener.dialog.activity.runOnUiThread(new NicknameDoneTask(this));
    }
}
