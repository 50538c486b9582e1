/*
 * Handles a tap on one of the two activity cards built by LuckyEggDialog, opening the quiz dialog
 * or the flop dialog depending on the flag fixed at construction.
 */
package com.garvonia.suoping.account;

import android.view.View;

import com.garvonia.suoping.common.ToastUtils;
import com.garvonia.suoping.database.Question;

class ActivityCardClickListener implements View.OnClickListener {
    final boolean isQuiz;
    final LuckyEggDialog owner;

    ActivityCardClickListener(LuckyEggDialog owner, boolean isQuiz) {
        this.owner = owner;
        this.isQuiz = isQuiz;
    }

    @Override
    public void onClick(View view) {
        // Both questions are fetched before the check, so a null from either one blocks the quiz
        // and shows a toast instead.
        if (isQuiz) {
            Question question1 = Question.pickNext();
            Question question2 = Question.pickForTomorrow();
            if (question1 == null || question2 == null) {
                ToastUtils.showShort(owner.activity, "问答题已被抢光，请稍后再试");
            } else {
                new QuizDialog(owner.activity, question1, question2).show();
            }
        } else {
            new FlopDialog(owner.activity).show();
        }
    }
}
