/*
 * Handles a tap on one quiz option. The first tap in a QuizDialog locks the dialog and compares
 * the 1-based option index with the question's answer. It then colors the option, stores the
 * result and opens a ResultDialog. While the cache flag hasAnswerQuestion is false, it also
 * requests a 5-unit income grant, and the grant's callback sets that flag.
 */
package com.garvonia.suoping.account;

import android.view.View;
import android.widget.LinearLayout;

import com.garvonia.suoping.R;
import com.garvonia.suoping.database.AnswerState;
import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.Question;

/**
 * 答案的点击事件
 *
 */
class AnswerClickListener implements View.OnClickListener {
	final QuizDialog quizDialog;
	final int optionIndex;
	final Question question;
	final LinearLayout optionLayout;
	/**
	 * index is 1-based, because QuizDialog passes loop index plus one, so it can be compared
	 * directly with question.answer.
	 */
	AnswerClickListener(QuizDialog dialog, final int index, final Question q, final LinearLayout layout) {
		quizDialog = dialog;
		optionIndex = index;
		question = q;
		optionLayout = layout;
	}

	@Override
	public void onClick(View view) {
		// All option listeners of one dialog share the answered flag, so only the first tap on any
		// option is handled; later taps do nothing.
		if (!quizDialog.answered) {
			quizDialog.answered = true;
			if (optionIndex == question.answer) {
				// 正确
				ResultDialog resultDialog;
				optionLayout.setBackgroundResource(R.drawable.quiz_correct);
				question.result = AnswerState.ANSWER_CORRECT;
				question.updateResult();
				resultDialog = new ResultDialog(quizDialog.activity, AnswerResult.ANSWER_CORRECT, question);
				// Only the correct-answer ResultDialog is given the quiz dialog reference.
				resultDialog.quizDialog = quizDialog;
				resultDialog.show();
			} else {
				// 错误
				ResultDialog resultDialog;
				optionLayout.setBackgroundResource(R.drawable.quiz_wrong);
				question.result = AnswerState.ANSWER_WRONG;
				question.updateResult();
				resultDialog = new ResultDialog(quizDialog.activity, AnswerResult.ANSWER_WRONG, question);
				resultDialog.show();
			}
			// The flag is set only by AnswerRewardCallback.onConfirm, so after a cancelled grant
			// the next answer requests it again.
			if (!quizDialog.appMain.cacheManager.hasAnswerQuestion) {
				quizDialog.appMain.addIncome(5, IncomeAction.GET_GIFT_FIRST_ANSWER_QUESTION,
						null, true, new AnswerRewardCallback(this));
			}
		}
	}
}
