/*
 * UI-thread end of an accepted commodity order: it closes the loading dialog, toasts according to
 * status, then calls the activity's dismissAllDialogs.
 */
package com.garvonia.suoping.exchange;

import com.garvonia.suoping.common.ToastUtils;
import com.garvonia.suoping.database.IncomeRecord;

class CommodityResultRunnable implements Runnable{

	final CommodityExchangeTask task;
	final IncomeRecord record;
	
	CommodityResultRunnable(CommodityExchangeTask task, IncomeRecord record) {
		this.task = task;
		this.record = record;
	}

	@Override
	public void run() {
		task.owner.page.loadingDialog.dismiss();
		// Only statuses below 3 reach this point. A status of 1 or less gets the still-processing
		// message, and 2 gets the success message.
		ToastUtils.showShort(task.owner.page.activity, (record.status <= 1) ? 
				"兑换请求成功，正在处理中..." : "恭喜您，兑换成功");
		task.owner.page.activity.dismissAllDialogs();
	}
	
}
