/*
 * On confirm, a blank nickname is rejected with a toast. Otherwise the listener snapshots the
 * profile, sets the new name in memory, queues NicknameSaveTask, closes the dialog and fires
 * onSaved at once, without waiting for the save result.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.common.ToastUtils;
import com.garvonia.suoping.database.Person;

class NicknameConfirmListener implements View.OnClickListener {
    final NicknameDialog dialog;

    NicknameConfirmListener(NicknameDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        String editText = String.valueOf(this.dialog.nicknameEdit.getText());
        // Whitespace-only input counts as empty, but a name that passes is stored untrimmed.
        if (editText == null || (editText != null && editText.trim().equals(""))) {
            ToastUtils.showShort(this.dialog.activity, "昵称不能为空！");
        } else {
        	Person user = this.dialog.appMain.userInfo.copy();
        	this.dialog.appMain.userInfo.name = editText;
            this.dialog.appMain.executor.execute(new NicknameSaveTask(this, user));
            this.dialog.dismiss();

            if (this.dialog.onSaved != null)
                this.dialog.onSaved.onDone();
        }
    }
}
