/*
 * Runs on the UI thread after the code is accepted and login succeeds: it hides the loading
 * dialog, calls the activity's dismissAllDialogs, then shows a toast.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.ToastUtils;

class CodeLoginSuccessRunnable implements Runnable {

	final VerifyCodeTask task;

	CodeLoginSuccessRunnable(VerifyCodeTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.outer.owner.loadingDialog.dismiss();
		task.outer.owner.activity.dismissAllDialogs();
		ToastUtils.showShort(task.outer.owner.activity,
				"登录成功，数据已恢复");
	}
}
