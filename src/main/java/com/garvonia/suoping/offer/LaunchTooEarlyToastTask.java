/*
 * Shows a short toast on the UI thread saying the app ran for less than its taskTime seconds, so
 * no reward was given. LaunchCallback posts it there.
 */
package com.garvonia.suoping.offer;

import com.garvonia.suoping.common.ToastUtils;

class LaunchTooEarlyToastTask implements Runnable {
	private final LaunchCallback launchCallback;

	LaunchTooEarlyToastTask(LaunchCallback launchCallback) {
		super();
		this.launchCallback = launchCallback;
	}

	@Override
	public void run() {
		ToastUtils
				.showShort(
						launchCallback.rewardButtonClickListener.dialog.activity,
						"很遗憾,启动应用不到"
								+ String.valueOf(launchCallback.rewardButtonClickListener.dialog.appInfo.appEntry.appInfo.taskTime)
								+ "秒,奖励失败");
	}
}
