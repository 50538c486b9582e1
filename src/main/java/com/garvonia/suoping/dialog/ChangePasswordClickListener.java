/*
 * Checks the three password fields when the confirm button is tapped. If they pass, it changes the
 * in-memory password and hands the save to the app's background executor.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.common.ToastUtils;
import com.garvonia.suoping.database.Person;

class ChangePasswordClickListener implements View.OnClickListener {
    final ChangePasswordDialog dialog;

    ChangePasswordClickListener(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        String oldPsd = String.valueOf(dialog.oldPassword.getText());
        String newPsd = String.valueOf(dialog.newPassword.getText());
        String confirmPsd = String.valueOf(dialog.confirmPassword.getText());
        // The old password must exactly match the in-memory user record. The checks stop at the
        // first rule that fails, so only one toast is shown.
        if(!oldPsd.equals(dialog.appMain.userInfo.psd)) {
            ToastUtils.showShort(dialog.activity, "原有密码错误");
        }
        else {
            // A six-character password passes this test. The field's own length filter caps input
            // at twelve characters.
            if((newPsd==null) || (newPsd.length()<6)) {
                ToastUtils.showShort(dialog.activity, "密码长度必须大于6");
            }
            else if(!newPsd.equals(confirmPsd)) {
                ToastUtils.showShort(dialog.activity, "新密码不一致");
            }
            else {
                // The copy is taken before psd is overwritten, so the task holds the previous
                // password to put back if the update fails.
                Person pInfo = dialog.appMain.userInfo.copy();
                dialog.appMain.userInfo.psd = newPsd;
                dialog.appMain.executor.execute(new ChangePasswordTask(this, pInfo));
            }
        }
    }
}
