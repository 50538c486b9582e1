/*
 * Runs after a coupon code is obtained: it closes the progress dialog and opens
 * ExchangeDetailDialog for the item, which is now marked done.
 */
package com.garvonia.suoping.exchange;

class CouponSuccessRunnable implements Runnable {

	final CouponExchangeTask task;
	
	CouponSuccessRunnable(CouponExchangeTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.owner.page.progressDialog.dismiss();
		new ExchangeDetailDialog(task.owner.page.activity, task.owner.page.item).show();
	}

}
