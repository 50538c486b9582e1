/*
 * Runs on the UI thread when the order request returns no JSON: it dismisses the loading dialog
 * and shows a short failure toast.
 */
package com.garvonia.suoping.exchange;

import com.garvonia.suoping.common.ToastUtils;

class ExchangeFailureTask
    implements Runnable
{

	ExchangeFailureTask(ExchangeRequestTask exchangerequesttask)
    {
        task = exchangerequesttask;
    }

	@Override
	public void run()
    {
        task.submitListener.dialog.loadingDialog.dismiss();
        ToastUtils.showShort(task.submitListener.dialog.activity, "\u5151\u6362\u8BF7\u6C42\u5931\u8D25,\u8BF7\u7A0D\u540E\u91CD\u8BD5...");
    }

	final ExchangeRequestTask task;
}
