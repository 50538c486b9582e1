/*
 * Checks the conditions for sending feedback when submit is tapped, and queues FeedbackSubmitTask
 * on the app executor.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.common.ToastUtils;

class FeedbackSubmitListener implements View.OnClickListener {
    final FeedbackDialog dialog;

    FeedbackSubmitListener(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // An empty mobile string blocks submission before the text is even read.
        if(dialog.appMain.userInfo.mobile.equals("")) {
            ToastUtils.showShort(dialog.activity, "您还未绑定手机，无法提交");
        }
        else {
            String content = String.valueOf(dialog.feedbackInput.getText());
            // Passes only when the trimmed text is non-empty. Input made only of whitespace gets
            // the empty-content toast.
            if ((content != null) && ((content == null) || (!content.trim().equals("")))) {
                long curTime = System.currentTimeMillis();
                // Allows one submission per hour: 60*60*1000 = 3,600,000 ms must have passed since
                // the saved time. If lastFeedbackTime is 0, the current epoch time is far beyond
                // that limit.
                if(curTime - dialog.appMain.cacheManager.lastFeedbackTime < 60L*60L*1000L) {
                    ToastUtils.showShort(dialog.activity, "请勿重复提交");
                }
                else {
                    // Disabling the tapped button stops double taps while the task runs.
                    v.setEnabled(false);
                    dialog.appMain.executor.execute(new FeedbackSubmitTask(this, content, curTime));
                }
            }
            else {
                ToastUtils.showShort(dialog.activity, "内容不能为空！");
            }
        }
    }
}
