/*
 * UI-thread end of a refused commodity order: it closes the loading dialog and toasts the
 * orderMessage text that CommodityExchangeTask read, which is "" when that field is absent.
 */
package com.garvonia.suoping.exchange;

import com.garvonia.suoping.common.ToastUtils;

class CommodityMessageRunnable implements Runnable {

	final CommodityExchangeTask task;
	final String message;
	
	CommodityMessageRunnable(CommodityExchangeTask task, String message) {
		this.task = task;
		this.message = message;
	}

	@Override
	public void run() {
		task.owner.page.loadingDialog.dismiss();
		ToastUtils.showShort(task.owner.page.activity, message);
	}

}
