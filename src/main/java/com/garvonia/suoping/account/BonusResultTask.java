/*
 * UI-thread step after a successful bonus deposit: closes the progress and result dialogs, then
 * opens a new ResultDialog in the GET_BONUS state for the same question.
 */
package com.garvonia.suoping.account;

class BonusResultTask implements Runnable {
	final QuizBonusTask bonusTask;
	BonusResultTask(QuizBonusTask task) {
		this.bonusTask = task;
	}

	@Override
	public void run() {
		bonusTask.clickListener.dialog.loadingDialog.dismiss();
		bonusTask.clickListener.dialog.dismiss();
		new ResultDialog(bonusTask.clickListener.dialog.activity,
				AnswerResult.GET_BONUS, bonusTask.clickListener.dialog.question).show();
	}
}
