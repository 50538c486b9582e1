/*
 * Runs on the UI thread after an accepted order: closes the progress dialog, toasts the result and
 * calls the activity's dismissAllDialogs.
 */
package com.garvonia.suoping.exchange;

import com.garvonia.suoping.common.ToastUtils;
import com.garvonia.suoping.database.IncomeRecord;

class GameCardExchangeSuccessTask implements Runnable {
	final ExchangeTask task;
	final IncomeRecord order;

	GameCardExchangeSuccessTask(ExchangeTask exchangeTask,
			IncomeRecord paramIncomeRecord) {
		task = exchangeTask;
		order = paramIncomeRecord;
	}

	public void run() {
		task.listener.dialog.loadingDialog.dismiss();
		// Only statuses below 3 arrive here; 0 or 1 reads as still processing, 2 as completed.
		ToastUtils.showShort(task.listener.dialog.activity,
				(this.order.status <= 1) ? "兑换请求成功，正在处理中..." : "恭喜您，兑换成功");
		task.listener.dialog.activity.dismissAllDialogs();
	}
}
