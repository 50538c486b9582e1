/*
 * UI-thread end of a refused coupon request: it closes the progress dialog and toasts the message
 * string that CouponExchangeTask read from the reply.
 */
package com.garvonia.suoping.exchange;

import com.garvonia.suoping.common.ToastUtils;

class CouponMessageRunnable implements Runnable {

	final CouponExchangeTask task;
	final String message;
	
	CouponMessageRunnable(CouponExchangeTask task, String message) {
		this.task = task;
		this.message = message;		
	}

	@Override
	public void run() {
		task.owner.page.progressDialog.dismiss();
		ToastUtils.showShort(task.owner.page.activity, message);
	}

}
