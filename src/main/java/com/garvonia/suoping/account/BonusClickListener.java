/*
 * Starts the quiz bonus claim. It shows a progress dialog stored on the ResultDialog, then runs
 * QuizBonusTask on the app executor so the deposit call stays off the UI thread.
 */
package com.garvonia.suoping.account;

import android.view.View;

import com.garvonia.suoping.common.ProgressDialog;

class BonusClickListener implements View.OnClickListener {
	final ResultDialog dialog;
	BonusClickListener(ResultDialog result) {
		this.dialog = result;
	}

	@Override
	public void onClick(View view) {
		// Stored on the ResultDialog so BonusResultTask can dismiss it after the deposit succeeds.
		dialog.loadingDialog = new ProgressDialog(dialog.activity);
		dialog.loadingDialog.show();
		dialog.appMain.executor.execute(new QuizBonusTask(this));
	}
}
