/*
 * Credits a share reward for one platform. run asks adManager.depositForShare for points, and only
 * a positive point count leads to a stored IncomeRecord, a rise in main.earnedCoins, an event
 * carrying the server total and, if asked, a toast after 3 seconds. The ConfirmListener gets
 * onConfirm on success and onCancel when the result is null or not positive. Run it off the UI
 * thread, since it may sleep for 500 ms before the deposit call.
 */
package com.garvonia.suoping.image;

import com.garvonia.suoping.callback.ConfirmListener;
import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.IncomeRecord;
import com.garvonia.suoping.share.SharePlatform;

class ChannelRewardTask implements Runnable {

     final AppMain main;
     final IncomeAction type;
     final SharePlatform channel;
     final int amount;
     final boolean showToast;
     final String message;
     final ConfirmListener callback;

     ChannelRewardTask(AppMain appMain, IncomeAction action, SharePlatform platform, int amount, boolean showToast, String message, ConfirmListener confirmListener) {
          this.main = appMain;
          this.type = action;
          this.channel = platform;
          this.amount = amount;
          this.showToast = showToast;
          this.message = message;
          this.callback = confirmListener;
     }

     @Override
     public void run() {
          // actions with codes 901 to 998 wait briefly before the request
          if (this.type.getCode() > 900 && this.type.getCode() < 999) {
               try {
                    // An interrupt only cuts the pause short; the deposit still goes ahead.
                    Thread.sleep(500L);
               } catch (InterruptedException e) {
               }
          }

          PointInfo result = this.main.adManager.depositForShare(this.channel, this.type, this.amount);

          // A null result and a zero or negative point count take the same path: nothing is stored
          // and the callback gets onCancel.
          if (result != null && result.point > 0) {
               IncomeRecord ir = new IncomeRecord();
               ir.owner = this.main.userInfo.uid;
               ir.points = result.point;
               ir.action = this.type;
               ir.ats = System.currentTimeMillis();
               // The record is inserted before earnedCoins and the event list change, so it is
               // already stored if a later step throws.
               ir.insert();
               this.main.earnedCoins += result.point;
               this.main.appTaskHandler.addEvent(ir, result.total);
               if (this.showToast) {
                    // With no message, the text is the action's name plus the reward suffix; the
                    // toast shows result.point, the credited points, not this.amount.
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
