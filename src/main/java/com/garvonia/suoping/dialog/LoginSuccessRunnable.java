/*
 * Runs on the UI thread after a successful login. It closes the progress dialog, asks the activity
 * to dismiss all dialogs, then shows a toast.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.ToastUtils;

class LoginSuccessRunnable implements Runnable {
	
	final LoginTask task;
	
	LoginSuccessRunnable(LoginTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.parent.dialog.progressDialog.dismiss();
		task.parent.dialog.activity.dismissAllDialogs();
		ToastUtils.showShort(task.parent.dialog.activity, "登录成功，数据已恢复");
	}
	
}
