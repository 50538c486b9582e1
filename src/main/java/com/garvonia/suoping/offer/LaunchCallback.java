/*
 * Receives the outcome of launching the installed app. On open, it asks appMain to grant the
 * dialog's current rewardAmount, and RewardCallback handles the result. On close, it posts a toast
 * saying the app ran too briefly.
 */
package com.garvonia.suoping.offer;

import com.garvonia.suoping.callback.ToggleListener;

class LaunchCallback implements ToggleListener {
	final RewardButtonClickListener rewardButtonClickListener;

	LaunchCallback(RewardButtonClickListener rewardButtonClickListener) {
		super();
		this.rewardButtonClickListener = rewardButtonClickListener;
	}

	@Override
	public void onOpen() {
		// 应用启动成功,发放奖励
		rewardButtonClickListener.dialog.appMain.rewardAppLaunch(
				rewardButtonClickListener.dialog.rewardAmount,
				rewardButtonClickListener.dialog.appInfo, new RewardCallback(
						this));
	}

	@Override
	public void onClose() {
		// 没有启动成功
		rewardButtonClickListener.dialog.activity
				.runOnUiThread(new LaunchTooEarlyToastTask(this));
	}
}
