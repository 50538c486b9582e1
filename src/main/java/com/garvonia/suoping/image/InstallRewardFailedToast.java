/*
 * UI-thread runnable that shows a short toast on main.commonActivity, reached through the task,
 * when an install reward was not granted.
 */
package com.garvonia.suoping.image;

import com.garvonia.suoping.common.ToastUtils;

class InstallRewardFailedToast implements Runnable {

     final InstallRewardTask parent;

     InstallRewardFailedToast(InstallRewardTask installRewardTask) {
          this.parent = installRewardTask;
     }

     @Override
     public void run() {
          ToastUtils.showShort(this.parent.main.commonActivity, "非首次安装或其它原因,奖励失败");
     }
}
