/*
 * UI-thread end of a failed commodity request: it closes the loading dialog set by
 * AddressExchangeClickListener and shows a retry toast.
 */
package com.garvonia.suoping.exchange;

import com.garvonia.suoping.common.ToastUtils;

class CommodityFailRunnable implements Runnable{

	final CommodityExchangeTask task;
	
	CommodityFailRunnable(CommodityExchangeTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.owner.page.loadingDialog.dismiss();
		ToastUtils.showShort(task.owner.page.activity, "兑换请求失败,请稍后重试...");
	}
	
}
