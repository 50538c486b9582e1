/*
 * Runs on the UI thread for one countdown tick: grays the send button and labels it with the
 * seconds left before a retry is allowed.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.R;

class CountdownTickTask implements Runnable {
  final CountdownTask task;
  final int seconds;

  CountdownTickTask(CountdownTask task, int seconds) {
    this.task = task;
    this.seconds = seconds;
  }

  @Override
  public void run() {
    task.owner.listener.sendButton.setBackgroundResource(R.drawable.button_selector_gray);
    task.owner.listener.sendButton.setText(String.valueOf(seconds) + "秒后重试");
  }
}
