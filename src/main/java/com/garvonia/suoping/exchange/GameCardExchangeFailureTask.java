/*
 * Runs on the UI thread after a failed order request: closes the progress dialog and shows a
 * retry-later toast, leaving the form open for another try.
 */
package com.garvonia.suoping.exchange;

import com.garvonia.suoping.common.ToastUtils;

class GameCardExchangeFailureTask implements Runnable {
	final ExchangeTask task;

	GameCardExchangeFailureTask(ExchangeTask exchangeTask) {
		task = exchangeTask;
	}

	public void run() {
		task.listener.dialog.loadingDialog.dismiss();
		ToastUtils.showShort(task.listener.dialog.activity,
				"兑换请求失败,请稍后重试...");
	}
}
