/*
 * Result listener for a day-reward launch: on success it stores startTime as the record's last
 * launch day and records the day number; on failure it posts RewardRetryFailedToast to the UI
 * thread.
 */
package com.garvonia.suoping.image;

import com.garvonia.suoping.callback.ConfirmListener;

class RewardRetryListener implements ConfirmListener {

     final RewardRetryCallback parent;

     RewardRetryListener(RewardRetryCallback rewardRetryCallback) {
          this.parent = rewardRetryCallback;
     }

     @Override
     public void onConfirm() {
          this.parent.record.lastLaunchDay = this.parent.startTime;
          this.parent.record.recordLaunchDay(this.parent.days);
     }

     @Override
     public void onCancel() {
          this.parent.receiver.main.commonActivity.runOnUiThread(new RewardRetryFailedToast(this));
     }
}
