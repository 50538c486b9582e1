/*
 * Click handler for quiz options when today's question is already answered; a tap only shows a
 * short toast asking the user to try again tomorrow.
 */
package com.garvonia.suoping.account;

import android.view.View;

import com.garvonia.suoping.common.ToastUtils;

class AlreadyAnsweredListener implements View.OnClickListener {
	final QuizDialog quizDialog;
	AlreadyAnsweredListener(QuizDialog dialog) {
		quizDialog = dialog;
	}

	@Override
	public void onClick(View view) {
		ToastUtils.showShort(quizDialog.activity, "今天您已抢答过啦，请于明天再试！");
	}
}
