/*
 * UI-thread runnable that shows the failure toast for a day-reward launch, with the record's
 * taskTime in the text, reaching main and the record through the listener and callback chain.
 */
package com.garvonia.suoping.image;

import com.garvonia.suoping.common.ToastUtils;

class RewardRetryFailedToast implements Runnable {

     final RewardRetryListener parent;

     RewardRetryFailedToast(RewardRetryListener rewardRetryListener) {
          this.parent = rewardRetryListener;
     }

     @Override
     public void run() {
          ToastUtils.showShort(this.parent.parent.receiver.main.commonActivity, "很遗憾,启动应用不到" + String.valueOf(this.parent.parent.record.appEntry.appInfo.taskTime) + "秒,奖励失败");
     }
}
