/*
 * Timer task that tracks whether an installed app was used long enough. Each run updates the
 * counts in the record's usage JSON and saves them. Reaching half of taskTime in foreground ticks
 * cancels the timer, clears usage and calls onOpen; going past taskTime total ticks cancels it and
 * may call onClose. The Timer passed in must be the one running this task, because cancel is
 * called on it.
 */
package com.garvonia.suoping.image;

import com.garvonia.suoping.callback.ToggleListener;
import com.garvonia.suoping.database.AppInstallRecord;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

class RewardCheckTimer extends TimerTask {

     final AppMain main;
     final AppInstallRecord record;
     final Timer timer;
     final ToggleListener callback;

     RewardCheckTimer(AppMain appMain, AppInstallRecord appInstallRecord, Timer t, ToggleListener toggleListener) {
          this.main = appMain;
          this.record = appInstallRecord;
          this.timer = t;
          this.callback = toggleListener;
     }

     @Override
     public void run() {
          // every tick is counted; ticks with the app in the foreground count toward the reward
          int totalTimes = this.record.usage.optInt("totalTimes");
          int inFrontTimes = this.record.usage.optInt("inFrontTimes");
          if (this.main.isTopPackage(this.record.pkgName)) {
               ++inFrontTimes;
          }

          ++totalTimes;

          try {
               this.record.usage.put("totalTimes", totalTimes);
               this.record.usage.put("inFrontTimes", inFrontTimes);
               this.record.updateUsage();
          } catch (JSONException e) {
          }

          // Integer division: a taskTime of 60 needs 30 foreground ticks, and a taskTime of 1
          // gives 0, so the first tick already succeeds.
          if (inFrontTimes >= this.record.appEntry.appInfo.taskTime / 2) {
               this.timer.cancel();
               // Usage is reset and saved, so a later watch of the same record starts from zero.
               this.record.usage = new JSONObject();
               this.record.updateUsage();
               if (this.callback != null) {
                    this.callback.onOpen();
               }
               return;
          }

          // With a taskTime of 60, the 61st tick ends the watch if fewer than 30 ticks were in
          // front.
          if (totalTimes > this.record.appEntry.appInfo.taskTime) {
               this.timer.cancel();
               this.record.usage = new JSONObject();
               this.record.updateUsage();
               if (inFrontTimes < this.record.appEntry.appInfo.taskTime && this.callback != null) {
                    this.callback.onClose();
               }
          }

     }
}
