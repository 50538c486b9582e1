/*
 * Timer task that posts a status bar notification about a reward, titled with title, with lights
 * and sound, which opens LunchActivity when tapped.
 */
package com.garvonia.suoping.image;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.garvonia.suoping.LunchActivity;
import com.garvonia.suoping.R;
import com.garvonia.suoping.util.CommonUtils;

import java.util.TimerTask;

class RewardNotificationTask extends TimerTask {

     final AppMain main;
     final String title;
     final int rewardAmount;

     RewardNotificationTask(AppMain appMain, String title, int amount) {
          this.main = appMain;
          this.title = title;
          this.rewardAmount = amount;
     }

     @Override
     public void run() {
          Notification notification = new Notification();
          notification.when = 0L;
          notification.icon = R.drawable.icon;
          notification.tickerText = this.title;
          notification.flags |= Notification.FLAG_SHOW_LIGHTS;
          notification.defaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND;
          // A zero or negative amount shows a prompt to tap for details instead of the amount
          // formatted by CommonUtils.formatYuan.
          String text = this.rewardAmount <= 0 ? "点击查看详情" : "您已获得" + CommonUtils.formatYuan(this.rewardAmount) + "元";
          Intent intent = new Intent();
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.setClass(this.main.context, LunchActivity.class);
          PendingIntent contentIntent = PendingIntent.getActivity(this.main.context, 0, intent, 0);
          notification.setLatestEventInfo(this.main.context, this.title, text, contentIntent);
          NotificationManager manager = (NotificationManager) this.main.context.getSystemService(Context.NOTIFICATION_SERVICE);
          // The id is the current time cast to int, so notifications posted at different moments
          // usually get different ids and do not replace each other.
          manager.notify((int)System.currentTimeMillis(), notification);
     }
}
