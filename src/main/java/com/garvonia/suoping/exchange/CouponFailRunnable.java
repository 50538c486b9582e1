/*
 * UI-thread end of a failed coupon request: it closes the progress dialog set by
 * ExchangeDetailClickListener and shows a retry toast.
 */
package com.garvonia.suoping.exchange;

import com.garvonia.suoping.common.ToastUtils;

class CouponFailRunnable implements Runnable {

	final CouponExchangeTask task;
	
	CouponFailRunnable(CouponExchangeTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.owner.page.progressDialog.dismiss();
		ToastUtils.showShort(task.owner.page.activity, "兑换请求失败,请稍候重试");
	}

}
