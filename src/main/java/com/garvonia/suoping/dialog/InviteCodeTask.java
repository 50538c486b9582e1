/*
 * Background job that redeems an invite code through adManager.addReferral and, when points come
 * back, records and credits the reward. Its outcome is reported to the user by a runnable posted
 * to the UI thread.
 */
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
        PointInfo point = confirmListener.dialog.appMain.adManager.addReferral(inviteCode);
        // A null result and a point count of zero or less both count as a rejected code. In that
        // case the UI thread shows an error and clears the field.
        if ((point == null) || (point.point <= 0)) {
            confirmListener.dialog.activity.runOnUiThread(new InviteWrongCodeRunnable(this));
        }
        else {
            // The reward is stored as an IncomeRecord stamped with the current time and inserted
            // before the points are added to earnedCoins.
            IncomeRecord income = new IncomeRecord();
            income.owner = confirmListener.dialog.appMain.userInfo.uid;
            income.points = point.point;
            income.action = IncomeAction.INPUT_SHARECODE;
            income.ats = System.currentTimeMillis();
            income.insert();
            confirmListener.dialog.appMain.earnedCoins += point.point;
            confirmListener.dialog.appMain.appTaskHandler.addEvent(income, -1);
            // showDelayed is called with a 3000 ms delay along with the points earned.
            confirmListener.dialog.appMain.showDelayed("输入邀请码奖励", point.point, 3000L);
            // The flag is set and saved to the cache before the success runnable is posted, so it
            // is stored by the time the dialog closes.
            confirmListener.dialog.appMain.cacheManager.hasInputShareCode = true;
            confirmListener.dialog.appMain.cacheManager.save();
            confirmListener.dialog.activity.runOnUiThread(new InviteSuccessRunnable(this));
        }
    }
}
