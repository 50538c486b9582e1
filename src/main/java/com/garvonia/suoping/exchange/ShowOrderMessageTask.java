/*
 * Runs on the UI thread when an order comes back with status 3 or higher: closes the progress
 * dialog and toasts the server's orderMessage, leaving the form open.
 */
package com.garvonia.suoping.exchange;

import com.garvonia.suoping.common.ToastUtils;

class ShowOrderMessageTask implements Runnable {
	final ExchangeTask task;
	final String message;

	ShowOrderMessageTask(ExchangeTask exchangeTask,
			String orderMessage) {
		task = exchangeTask;
		message = orderMessage;
	}

	public void run() {
		task.listener.dialog.loadingDialog.dismiss();
		ToastUtils.showShort(task.listener.dialog.activity, this.message);
	}
}
