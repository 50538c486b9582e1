/*
 * Background step of the smash-egg claim. It calls depositCentsAndGems with the dialog's reward
 * amount and non-positive egg id, then compares the returned point and gpoint with what was sent.
 * On a match it records the claim time, copies gtotal into userInfo.int2, inserts an IncomeRecord,
 * adds to earnedCoins and posts the reward toast. On a mismatch it only syncs the returned totals;
 * DismissDialogsTask is posted in every case, including a null result.
 */
package com.garvonia.suoping.account;

import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.IncomeRecord;
import com.garvonia.suoping.image.PointInfo;
import com.garvonia.suoping.image.SmashGameType;

class SmashEggTask implements Runnable {
	final ClaimButtonListener claimListener;

	SmashEggTask(ClaimButtonListener listener) {
		this.claimListener = listener;
	}

	@Override
	public void run() {
		PointInfo info = claimListener.congratsDialog.appMain.adManager.
				depositCentsAndGems(IncomeAction.SMASH_EGG, claimListener.congratsDialog.rewardAmount,
						SmashGameType.SMASH_EGG, claimListener.congratsDialog.eggId);
		if (info != null) {
			// Both returned values must equal what was sent; e.g. eggId -7 with reward 50 needs
			// gpoint -7 and point 50.
			if (info.gpoint == claimListener.congratsDialog.eggId
					&& info.point == claimListener.congratsDialog.rewardAmount) {
				// The claim time is saved to the cache only on a match.
				claimListener.congratsDialog.appMain.cacheManager.lastSmashEggTime = System.currentTimeMillis();
				claimListener.congratsDialog.appMain.cacheManager.save();
				claimListener.congratsDialog.appMain.userInfo.int2 = info.gtotal;
				claimListener.congratsDialog.appMain.userInfo.saveCurrent();

				// 插入用户收入记录
				IncomeRecord record = new IncomeRecord();
				record.owner = claimListener.congratsDialog.appMain.userInfo.uid;
				record.points = claimListener.congratsDialog.rewardAmount;
				record.action = IncomeAction.SMASH_EGG;
				record.ats = System.currentTimeMillis();
				record.insert();
				// earnedCoins and the task handler event change only in the matched branch,
				// together with the saved income record.
				claimListener.congratsDialog.appMain.earnedCoins += claimListener.congratsDialog.rewardAmount;
				claimListener.congratsDialog.appMain.appTaskHandler.addEvent(record, info.total);
				claimListener.congratsDialog.activity.runOnUiThread(new ShowRewardToastTask(this));
			} else {
				// On a mismatch nothing is recorded locally; only the returned total and gtotal
				// are copied into appTaskHandler and userInfo and saved.
				claimListener.congratsDialog.appMain.appTaskHandler.total = info.total;
				claimListener.congratsDialog.appMain.appTaskHandler.save();
				claimListener.congratsDialog.appMain.userInfo.int2 = info.gtotal;
				claimListener.congratsDialog.appMain.userInfo.saveCurrent();
			}
		}

		// Posted outside the null check, so the progress and congrats dialogs close whatever the
		// deposit result.
		claimListener.congratsDialog.activity.runOnUiThread(new DismissDialogsTask(this));
	}
}
