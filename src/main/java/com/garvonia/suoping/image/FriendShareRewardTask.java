/*
 * Credits the reward for a friend installing through a share. run asks
 * adManager.depositForFriendInstall, and a positive point count is stored as an IncomeRecord,
 * added to main.earnedCoins, sent as an event with the server total and optionally shown as a
 * toast after 3 seconds. The ConfirmListener gets onConfirm on success and onCancel otherwise.
 * Unlike the share and generic reward tasks, there is no pause before the deposit.
 */
package com.garvonia.suoping.image;

import com.garvonia.suoping.callback.ConfirmListener;
import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.IncomeRecord;
import com.garvonia.suoping.database.Person;

class FriendShareRewardTask implements Runnable {

     final AppMain main;
     final boolean firstShare;
     final Person kind;
     final boolean showToast;
     final String message;
     final ConfirmListener callback;

     FriendShareRewardTask(AppMain appMain, boolean first, Person person, boolean showToast, String message, ConfirmListener confirmListener) {
          this.main = appMain;
          this.firstShare = first;
          this.kind = person;
          this.showToast = showToast;
          this.message = message;
          this.callback = confirmListener;
     }

     @Override
     public void run() {
          PointInfo result = this.main.adManager.depositForFriendInstall(this.firstShare, this.kind);
          // A null result or a zero or negative point count stores nothing and only calls
          // onCancel.
          if (result != null && result.point > 0) {
               IncomeRecord ir = new IncomeRecord();
               ir.owner = this.main.userInfo.uid;
               ir.points = result.point;
               // firstShare picks the stored action: true gives SHARE_FRIEND_INSTALL and false
               // gives SHARE_FRIEND_INSTALL_FIVE_TIMES.
               ir.action = this.firstShare ? IncomeAction.SHARE_FRIEND_INSTALL : IncomeAction.SHARE_FRIEND_INSTALL_FIVE_TIMES;
               ir.ats = System.currentTimeMillis();
               ir.insert();
               this.main.earnedCoins += result.point;
               this.main.appTaskHandler.addEvent(ir, result.total);
               if (this.showToast) {
                    String s = this.message == null ? ir.getActionName() + "奖励" : this.message;
                    this.main.showDelayed(s, result.point, 3000L);
               }

               if (this.callback != null) {
                    this.callback.onConfirm();
               }
          } else if (this.callback != null) {
               this.callback.onCancel();
          }

     }
}
