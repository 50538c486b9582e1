/*
 * Runs on the UI thread when checkCaptcha rejects the code: it closes the loading dialog and shows
 * a toast saying the code is invalid.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.ToastUtils;

class VerifyFailedRunnable implements Runnable {
		
		final BindTask task;
		
		VerifyFailedRunnable(BindTask task) {
			this.task = task;
		}

		@Override
		public void run() {
			task.clickHandler.page.loadingDialog.dismiss();
			ToastUtils.showShort(task.clickHandler.page.activity, "不是有效的验证码");
		}
		
	}
