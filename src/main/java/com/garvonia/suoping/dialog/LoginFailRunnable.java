/*
 * Runs on the UI thread after a failed login. It closes the progress dialog and shows a toast,
 * leaving the form open for another try.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.ToastUtils;

class LoginFailRunnable implements Runnable {
	
	final LoginTask task;
	
	LoginFailRunnable(LoginTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		task.parent.dialog.progressDialog.dismiss();
		ToastUtils.showShort(task.parent.dialog.activity, "手机号码或密码不正确，登录失败");
	}
}
