/*
 * Callback for the first-answer income grant. On confirmation it sets the cache flag
 * hasAnswerQuestion and saves it, so later answers skip the grant; cancellation changes nothing.
 */
package com.garvonia.suoping.account;

import com.garvonia.suoping.callback.ConfirmListener;

class AnswerRewardCallback implements ConfirmListener {
	final AnswerClickListener clickListener;
	AnswerRewardCallback(AnswerClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void onConfirm() {
		clickListener.quizDialog.appMain.cacheManager.hasAnswerQuestion = true;
		clickListener.quizDialog.appMain.cacheManager.save();
	}
	@Override
	public void onCancel() {
	}
}
