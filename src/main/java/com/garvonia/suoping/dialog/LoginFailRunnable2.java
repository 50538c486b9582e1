package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.ToastUtils;

/**
 * Runs on the UI thread: closes the loading dialog and keeps the form open so the reset can be
 * retried.
 */
class LoginFailRunnable2 implements Runnable {

	final VerifyCodeTask task;

	LoginFailRunnable2(VerifyCodeTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.outer.owner.loadingDialog.dismiss();
		ToastUtils.showShort(task.outer.owner.activity, "登录失败，请稍候重试");
	}
}
