/*
 * Runs on the UI thread after an order is stored: it dismisses the loading dialog, toasts one of
 * two messages chosen by order status, then closes all the activity's dialogs.
 */
package com.garvonia.suoping.exchange;

import com.garvonia.suoping.common.ToastUtils;
import com.garvonia.suoping.database.IncomeRecord;

class ExchangeSuccessTask
    implements Runnable
{

	ExchangeSuccessTask(ExchangeRequestTask exchangerequesttask, IncomeRecord incomerecord)
    {
        task = exchangerequesttask;
        order = incomerecord;
    }

	@Override
	public void run()
    {
        task.submitListener.dialog.loadingDialog.dismiss();
        String s;
        // Status 1 or lower gets the first message and status 2 the second; ExchangeRequestTask
        // only posts this task for statuses below 3.
        if(order.status <= 1)
            s = "\u5151\u6362\u8BF7\u6C42\u6210\u529F\uFF0C\u6B63\u5728\u5904\u7406\u4E2D...";
        else
            s = "\u606D\u559C\u60A8\uFF0C\u5151\u6362\u6210\u529F";
        ToastUtils.showShort(task.submitListener.dialog.activity, s);
        task.submitListener.dialog.activity.dismissAllDialogs();
    }

	final IncomeRecord order;
	final ExchangeRequestTask task;
}
