package com.garvonia.suoping.account;

import com.garvonia.suoping.callback.ConfirmListener;

/**
 * Records that the first-answer gift has been taken once the grant is confirmed.
 */
class AnswerRewardCallback implements ConfirmListener {
	final AnswerClickListener clickListener;
	AnswerRewardCallback(AnswerClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void onConfirm() {
		clickListener.quizDialog.appMain.settings.firstAnswerGiftTaken = true;
		clickListener.quizDialog.appMain.settings.saveSettings();
	}
	@Override
	public void onCancel() {
	}
}
