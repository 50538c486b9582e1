/*
 * Checks the entered invite code on tap and queues InviteCodeTask when it passes.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.common.ToastUtils;

class InviteConfirmListener implements View.OnClickListener {
    final InviteCodeDialog dialog;

    InviteConfirmListener(InviteCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        String inviteCodeStr = String.valueOf(dialog.inviteCodeInput.getText());
        // Blank input, or input made only of whitespace, gets the empty-code toast.
        if ((inviteCodeStr != null) && ((inviteCodeStr == null) || (!inviteCodeStr.trim().equals("")))) {
            long inviteCode = Long.parseLong(inviteCodeStr);
            // Codes below 10000, such as 123, are rejected here without starting the task.
            if (inviteCode < 10000) {
                ToastUtils.showShort(dialog.activity, "不是有效的邀请码！");
            }
            else if (inviteCode == dialog.appMain.userInfo.code) {
                ToastUtils.showShort(dialog.activity, "请填写朋友正确的邀请码！");
            }
            else {
                // Redemption runs on the executor, and its results come back through runnables
                // posted to the UI thread.
                dialog.appMain.executor.execute(new InviteCodeTask(this, inviteCode));
            }
        }
        else {
            ToastUtils.showShort(dialog.activity, "邀请码不能为空！");
        }
    }
}
