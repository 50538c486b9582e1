/*
 * Timer job for the resend-code countdown. Each run works out the seconds left in a 60-second
 * window after the page's lastSendTime and posts a UI update, cancelling its own timer once none
 * remain.
 */
package com.garvonia.suoping.dialog;

import java.util.Timer;
import java.util.TimerTask;

class CountdownTask extends TimerTask {
  final SendCodeTask owner;
  final Timer timer;

  CountdownTask(SendCodeTask owner, Timer timer) {
    this.owner = owner;
    this.timer = timer;
  }

  @Override
  public void run() {
    // Integer division truncates, so 59.9 s left gives 59, and under 1 s gives 0, which takes the
    // reset branch.
    int ellipse =
        (int)((owner.listener.page.lastSendTime + 60000L - System.currentTimeMillis()) / 1000);
    if (ellipse > 0) {
      owner.listener.page.activity.runOnUiThread(new CountdownTickTask(this, ellipse));
    } else {
      timer.cancel();
      owner.listener.page.activity.runOnUiThread(new ResetButtonTask(this));
    }
  }
}
