/*
 * Runs on the UI thread after updateUser fails: it closes the loading dialog and shows a toast
 * asking the user to retry.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.ToastUtils;

class BindFailedRunnable implements Runnable {
		
		final BindTask task;

		BindFailedRunnable(BindTask task) {
			this.task = task;
		}

		@Override
		public void run() {
			task.clickHandler.page.loadingDialog.dismiss();
			ToastUtils.showShort(task.clickHandler.page.activity, "绑定手机失败，请稍候重试");
		}
		
	}
