/*
 * Shows the reward-failed, try-again-later toast. RewardCallback.onCancel posts it through
 * runOnUiThread, so it runs on the UI thread.
 */
package com.garvonia.suoping.offer;

import com.garvonia.suoping.common.ToastUtils;

class RewardFailedToastTask implements Runnable {
	private final RewardCallback rewardCallback;

	RewardFailedToastTask(RewardCallback rewardCallback) {
		super();
		this.rewardCallback = rewardCallback;
	}

	@Override
	public void run() {
		ToastUtils.showShort(
				rewardCallback.launchCallback.rewardButtonClickListener.dialog.activity,
				"奖励失败，请稍后重试");
	}
}
