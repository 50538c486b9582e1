/*
 * UI-thread step that replaces the loading page with a layout built from the freshly loaded
 * records.
 */
package com.garvonia.suoping.dialog;

class UpdateRecordsViewTask implements Runnable {
  final RefreshRecordsTask task;

  UpdateRecordsViewTask(RefreshRecordsTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.activity.setContentView(task.activity.buildLayout());
  }
}
