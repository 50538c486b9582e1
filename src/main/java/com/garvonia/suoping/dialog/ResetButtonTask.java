/*
 * UI-thread job run when the countdown ends: restores the send button's normal background and its
 * get-code label.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.R;

class ResetButtonTask implements Runnable {
  final CountdownTask task;

  ResetButtonTask(CountdownTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.owner.listener.sendButton.setBackgroundResource(R.drawable.button_selector);
    task.owner.listener.sendButton.setText("获取验证码");
  }
}
