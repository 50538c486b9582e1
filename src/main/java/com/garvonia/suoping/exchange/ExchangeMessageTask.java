/*
 * Runs on the UI thread when the server reports order status 3 or higher: it dismisses the loading
 * dialog and toasts the server's order message.
 */
package com.garvonia.suoping.exchange;

import com.garvonia.suoping.common.ToastUtils;

class ExchangeMessageTask
    implements Runnable
{

	ExchangeMessageTask(ExchangeRequestTask exchangerequesttask, String s)
    {
        task = exchangerequesttask;
        message = s;
    }

	@Override
	public void run()
    {
        task.submitListener.dialog.loadingDialog.dismiss();
        ToastUtils.showShort(task.submitListener.dialog.activity, message);
    }

	final String message;
	final ExchangeRequestTask task;
}
