/*
 * ToggleListener for a day reward. When the watched app was kept in front long enough (onOpen), it
 * asks main.rewardAppLaunch to credit that day's points for the record, with a RewardRetryListener
 * for the result; onClose does nothing.
 */
package com.garvonia.suoping.image;

import com.garvonia.suoping.callback.ToggleListener;
import com.garvonia.suoping.database.AppInstallRecord;

class RewardRetryCallback implements ToggleListener {

     final PackageInstalledReceiver receiver;
     final int amount;
     final AppInstallRecord record;
     final long startTime;
     final int days;

     RewardRetryCallback(PackageInstalledReceiver receiver, int amount, AppInstallRecord record, long startTime, int days) {
          this.receiver = receiver;
          this.amount = amount;
          this.record = record;
          this.startTime = startTime;
          this.days = days;
     }

     @Override
     public void onOpen() {
          this.receiver.main.rewardAppLaunch(this.amount, this.record, new RewardRetryListener(this));
     }

     @Override
     public void onClose() {

     }
}
