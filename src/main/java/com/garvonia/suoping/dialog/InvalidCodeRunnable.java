/*
 * Runs on the UI thread when the code check fails: it hides the loading dialog and shows a toast,
 * leaving the form open for another try.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.ToastUtils;

class InvalidCodeRunnable implements Runnable {

	final VerifyCodeTask task;

	InvalidCodeRunnable(VerifyCodeTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.outer.owner.loadingDialog.dismiss();
		ToastUtils.showShort(task.outer.owner.activity, "不是有效的验证码");
	}
}
