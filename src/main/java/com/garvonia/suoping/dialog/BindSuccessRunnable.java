/*
 * Runs on the UI thread after a successful bind. It closes the loading dialog and the page, calls
 * the page's listener if one was given, and shows the reward notice only when rewarded is true.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.MessageDialog;

class BindSuccessRunnable implements Runnable {
		
		final BindTask task;

		final boolean rewarded;

		BindSuccessRunnable(BindTask task, boolean rewarded) {
			this.task = task;
			this.rewarded = rewarded;
		}

		@Override
		public void run() {
			task.clickHandler.page.loadingDialog.dismiss();
			task.clickHandler.page.dismiss();
			if(task.clickHandler.page.listener != null){
				task.clickHandler.page.listener.onDone();
			}
			if(rewarded){
				new MessageDialog(task.clickHandler.page.activity, "温馨提示", 
						"绑定手机成功，您已获得0.5元奖励", "我知道了", null).show();
			}
		}
		
	}
