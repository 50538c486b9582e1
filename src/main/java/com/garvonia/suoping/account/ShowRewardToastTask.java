/*
 * UI-thread step after a matched smash-egg deposit. It shows a short toast with the reward
 * formatted in yuan, then passes the smash-egg reward title, the same amount and a 3000 ms delay
 * to appMain.showDelayed.
 */
package com.garvonia.suoping.account;

import com.garvonia.suoping.common.ToastUtils;
import com.garvonia.suoping.util.CommonUtils;

class ShowRewardToastTask implements Runnable {
	final SmashEggTask smashTask;
	ShowRewardToastTask(SmashEggTask task) {
		this.smashTask = task;
	}

	@Override
	public void run() {
		ToastUtils.showShort(smashTask.claimListener.congratsDialog.activity,
				"恭喜您天天有奖砸金蛋获得" + CommonUtils.formatYuan(smashTask.claimListener.congratsDialog.rewardAmount) + "元奖励");
		smashTask.claimListener.congratsDialog.appMain.showDelayed("天天有奖砸金蛋奖励",
				smashTask.claimListener.congratsDialog.rewardAmount, 3000L);
	}
}
