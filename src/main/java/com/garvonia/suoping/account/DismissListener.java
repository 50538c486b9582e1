/*
 * Back-button handler in the QuizDialog header; a tap just dismisses the quiz dialog.
 */
package com.garvonia.suoping.account;

import android.view.View;

class DismissListener implements View.OnClickListener {
	final QuizDialog quizDialog;
	DismissListener(QuizDialog dialog) {
		quizDialog = dialog;
	}
	@Override
	public void onClick(View view) {
		quizDialog.dismiss();
	}
}
