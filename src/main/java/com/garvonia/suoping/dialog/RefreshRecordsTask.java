/*
 * Background job that reloads the current user's exchange records. At most once per two minutes it
 * asks adManager for the status of each pending order and saves any change. It ends by posting
 * UpdateRecordsViewTask to rebuild the list on the UI thread.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.database.IncomeRecord;

class RefreshRecordsTask implements Runnable {
  final ExchangeRecordsActivity activity;

  RefreshRecordsTask(ExchangeRecordsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.records = IncomeRecord.queryIncomes(activity.appMain.userInfo.uid, true);
    long now = System.currentTimeMillis();
    if (now - activity.lastRefreshTime > 120000) {
      activity.lastRefreshTime = now;
      // Walks backward so that removing index i leaves the indexes still to visit unchanged.
      for (int i = activity.records.size() - 1; i >= 0; i--) {
        IncomeRecord record = (IncomeRecord)activity.records.get(i);
        if (record.status <= 1) {
          int status = activity.appMain.adManager.checkOrderStatus(record.oid);
          if (status >= 2) {
            record.status = status;
            record.updateStatus();
            if (status == 99) {
              activity.records.remove(i);
            }
          } // if
        } // if
      } // for
    } // if
    activity.activity.runOnUiThread(new UpdateRecordsViewTask(this));
  }
}
