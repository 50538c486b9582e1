/*
 * Handles a failed quiz reward. It closes the loading dialog and the result dialog and shows a
 * toast. It then resets today's question to not answered and rebuilds the quiz dialog's content so
 * the question is offered again.
 */
package com.garvonia.suoping.account;

import com.garvonia.suoping.common.ToastUtils;
import com.garvonia.suoping.database.AnswerState;

class RewardFailTask implements Runnable{
    /**
     * Despite its name, this field is the QuizBonusTask; the result dialog is reached through its
     * clickListener.
     */
    final QuizBonusTask dialog;

    RewardFailTask(QuizBonusTask dialog){
        this.dialog=dialog;
    }
    @Override
    public void run(){//奖励答题红包失败
        dialog.clickListener.dialog.loadingDialog.dismiss();
        dialog.clickListener.dialog.dismiss();
        ToastUtils.showShort(dialog.clickListener.dialog.activity,"奖励失败，请稍后重试");
        // Both the question result and the answered flag are reset before the content is rebuilt
        // below.
        dialog.clickListener.dialog.quizDialog.todayQuestion.result = AnswerState.NOT_ANSWER;
        dialog.clickListener.dialog.quizDialog.answered = false;
        dialog.clickListener.dialog.quizDialog.setContentView(dialog.clickListener.dialog.quizDialog.createContentView());//重新显示答题红包
    }
}
