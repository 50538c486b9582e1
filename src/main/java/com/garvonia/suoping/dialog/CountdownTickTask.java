package com.garvonia.suoping.dialog;

import com.garvonia.suoping.R;

/**
 * Posted each tick to show the remaining seconds on the gray, waiting button.
 */
class CountdownTickTask implements Runnable {
  final CountdownTask task;
  final int seconds;

  CountdownTickTask(CountdownTask task, int seconds) {
    this.task = task;
    this.seconds = seconds;
  }

  @Override
  public void run() {
    task.owner.listener.button.setBackgroundResource(R.drawable.button_selector_gray);
    task.owner.listener.button.setText(String.valueOf(seconds) + "秒后重试");
  }
}
