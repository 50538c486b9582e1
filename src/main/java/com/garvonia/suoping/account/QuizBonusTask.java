/*
 * Background step of the quiz bonus claim. It calls depositGems with SmashGameType.QUIZ and 6.
 * When the returned gpoint is positive, it adds it to userInfo.int2, saves, and posts
 * BonusResultTask; a null or non-positive result posts RewardFailTask instead.
 */
package com.garvonia.suoping.account;

import com.garvonia.suoping.image.PointInfo;
import com.garvonia.suoping.image.SmashGameType;

class QuizBonusTask implements Runnable {
	final BonusClickListener clickListener;
	QuizBonusTask(BonusClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public void run() {
		PointInfo info = clickListener.dialog.appMain.adManager.depositGems(SmashGameType.QUIZ, 6);
		if (info != null && info.gpoint > 0) {
			// The stored value grows by the returned gpoint, e.g. int2 of 10 and gpoint 6 gives
			// 16.
			int totalPoints = (clickListener.dialog.appMain.userInfo.int2 + info.gpoint);
			clickListener.dialog.appMain.userInfo.int2 = totalPoints;
			clickListener.dialog.appMain.userInfo.saveCurrent();
			clickListener.dialog.activity.runOnUiThread(new BonusResultTask(this));
		} else {
			clickListener.dialog.activity.runOnUiThread(new RewardFailTask(this));
		}
	}
}
