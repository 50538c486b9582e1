package com.garvonia.suoping.dialog;

import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.IncomeRecord;
import com.garvonia.suoping.image.PointInfo;

class InviteCodeTask implements Runnable {
    final InviteConfirmListener confirmListener;
    final long inviteCode;

    InviteCodeTask(InviteConfirmListener listener, long code) {
        confirmListener = listener;
        inviteCode = code;
    }

    @Override
    public void run() {
        PointInfo point = confirmListener.dialog.appMain.service.queryInviteReward(inviteCode);
        if ((point == null) || (point.point <= 0)) {
            confirmListener.dialog.activity.runOnUiThread(new InviteWrongCodeRunnable(this));
        }
        else {
            IncomeRecord income = new IncomeRecord();
            income.owner = confirmListener.dialog.appMain.currentUser.uid;
            income.points = point.point;
            income.action = IncomeAction.INPUT_SHARECODE;
            income.ats = System.currentTimeMillis();
            income.insert();
            confirmListener.dialog.appMain.totalPoints += point.point;
            confirmListener.dialog.appMain.incomeRecords.addRecord(income, -1);
            confirmListener.dialog.appMain.showReward("输入邀请码奖励", point.point, 3000L);
            confirmListener.dialog.appMain.settings.inviteRewarded = true;
            confirmListener.dialog.appMain.settings.save();
            confirmListener.dialog.activity.runOnUiThread(new InviteSuccessRunnable(this));
        }
    }
}
