/*
 * Applies a confirmed launch reward to the dialog's state and to the shared cache, or posts a
 * failure toast when the reward is cancelled.
 */
package com.garvonia.suoping.offer;

import com.garvonia.suoping.callback.ConfirmListener;
import com.garvonia.suoping.database.IncomeAction;

class RewardCallback implements ConfirmListener {
	final LaunchCallback launchCallback;

	RewardCallback(LaunchCallback launchCallback) {
		this.launchCallback = launchCallback;
	}

	@Override
	public void onConfirm() {
		// Setting rewardAmount to 0 and lastLaunchDay to today blocks a second claim from the same
		// dialog. recordLaunchDay stores dayOffset, which the rule list later matches as done.
		launchCallback.rewardButtonClickListener.dialog.rewardAmount = 0;
		launchCallback.rewardButtonClickListener.dialog.appInfo.lastLaunchDay = launchCallback.rewardButtonClickListener.dialog.currentDay;
		launchCallback.rewardButtonClickListener.dialog.appInfo
				.recordLaunchDay(launchCallback.rewardButtonClickListener.dialog.dayOffset);
		// 是否今日第一次启动应用赚钱
		if (launchCallback.rewardButtonClickListener.dialog.appMain.cacheManager.lastLaunchTime < launchCallback.rewardButtonClickListener.dialog.currentDay) {
			// A lastLaunchTime older than today's midnight means no reward launch has happened yet
			// today, so the fixed 5-point first-launch gift is added at most once a day.
			launchCallback.rewardButtonClickListener.dialog.appMain.addIncome(
					5, IncomeAction.GET_GIFT_TODAY_FIRST_LAUNCH, "今日首次启动应用礼包奖励",
					true, null);
		}
		// The time is updated after the check and then saved, so later confirmations on the same
		// day skip the gift.
		launchCallback.rewardButtonClickListener.dialog.appMain.cacheManager.lastLaunchTime = System
				.currentTimeMillis();
		launchCallback.rewardButtonClickListener.dialog.appMain.cacheManager
				.save();
	}

	@Override
	public void onCancel() {
		// 收益失败
		launchCallback.rewardButtonClickListener.dialog.activity
				.runOnUiThread(new RewardFailedToastTask(this));
	}
}
