/*
 * Shows a modal result screen for a quiz answer, built in code in onCreate and driven by
 * resultType. Results other than GET_BONUS show a title and a line of text: yellow with an extra
 * gem line for ANSWER_CORRECT, white otherwise. GET_BONUS shows a single confirmation line
 * instead. Only ANSWER_CORRECT gets the claim button wired to BonusClickListener. Every other
 * result, GET_BONUS included, gets the return and tomorrow buttons wired to CloseClickListener and
 * OpenDialogClickListener. The window is then stretched to the screen size.
 */
package com.garvonia.suoping.account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.ProgressDialog;
import com.garvonia.suoping.database.Question;

public class ResultDialog extends BaseDialog {

    AnswerResult resultType;
    Question question;
    ProgressDialog loadingDialog;
    QuizDialog quizDialog;

    public ResultDialog(CommonActivity context, AnswerResult resultType, Question question) {
        super(context, R.style.prompt_dialog_withdim);
        this.resultType = resultType;
        this.question = question;
        // With both flags off, neither outside taps nor the back key close the dialog; only the
        // buttons' listeners can.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int colorYellow = Color.parseColor("#fec71e");
        int colorWhite = Color.WHITE;

        LinearLayout dialogLo = new LinearLayout(activity);
        dialogLo.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        // Centers containerLo within the full-size root, which spans the screen after the window
        // resize at the end of onCreate.
        dialogLo.setGravity(Gravity.CENTER);

        LinearLayout containerLo = new LinearLayout(activity);
        containerLo.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        containerLo.setGravity(Gravity.CENTER_HORIZONTAL);
        containerLo.setOrientation(LinearLayout.VERTICAL);

        // ANSWER_CORRECT and every other non-bonus result take this branch; only GET_BONUS takes
        // the else branch.
        if (resultType != AnswerResult.GET_BONUS) {
            // 答案正确时或答案错误或不存在时，显示对话框
            boolean isAnswerCorrect = resultType == AnswerResult.ANSWER_CORRECT;

            TextView titleTv = new TextView(activity);
            titleTv.setTextSize(22);
            titleTv.setTextColor(isAnswerCorrect ? colorYellow : colorWhite);
            titleTv.setText(isAnswerCorrect ? "恭喜小主" : "很遗憾");
            titleTv.setGravity(Gravity.CENTER);
            containerLo.addView(titleTv);

            TextView contentTv = new TextView(activity);
            contentTv.setTextSize(18);
            contentTv.setPadding(0, 0, 0, margin);
            contentTv.setTextColor(isAnswerCorrect ? colorYellow : colorWhite);
            contentTv.setText(isAnswerCorrect ? "这对您来说太简单了" : "主人您答错了");
            contentTv.setGravity(Gravity.CENTER);
            containerLo.addView(contentTv);

            if (isAnswerCorrect) {
                TextView bonusTv = new TextView(activity);
                bonusTv.setGravity(Gravity.CENTER);
                bonusTv.setTextSize(18);
                bonusTv.setTextColor(colorYellow);
                bonusTv.setText("获得钻石×6");
                containerLo.addView(bonusTv);
            }
        } else {
            // 领取奖励时，显示消息
            TextView tv1 = new TextView(activity);
            tv1.setTextSize(20);
            tv1.setTextColor(colorYellow);
            tv1.setPadding(0, margin, 0, margin);
            tv1.setGravity(Gravity.CENTER);
            tv1.setText("奖励已发放到您的帐户");
            containerLo.addView(tv1);
        }

        // This test is independent of the first one: GET_BONUS is not ANSWER_CORRECT, so it falls
        // to the else branch and also gets the return and tomorrow buttons.
        if (resultType == AnswerResult.ANSWER_CORRECT) {
            // 答案正确时，显示立即领取按钮
            TextView ackBtn = new TextView(activity);
            // A fixed width of 12 margins, for example 180 px when margin is 15, with the text
            // centered inside it.
            LinearLayout.LayoutParams ackParams = new LinearLayout.LayoutParams(
                    margin * 12, LinearLayout.LayoutParams.WRAP_CONTENT);
            ackParams.setMargins(0, margin, 0, margin);
            ackBtn.setLayoutParams(ackParams);
            ackBtn.setPadding(0, margin, 0, margin);
            ackBtn.setBackgroundResource(R.drawable.button_selector_yellow);
            ackBtn.setTextSize(20);
            ackBtn.setTextColor(colorWhite);
            ackBtn.setText("立即领取");
            ackBtn.setGravity(Gravity.CENTER);
            ackBtn.setOnClickListener(new BonusClickListener(this));
            containerLo.addView(ackBtn);
        } else {
            // 答案错误或不存在时，显示返回和“明日抢答”按钮
            TextView returnBnt = new TextView(activity);
            LinearLayout.LayoutParams retryParams = new LinearLayout.LayoutParams(
                    margin * 12, LinearLayout.LayoutParams.WRAP_CONTENT);
            retryParams.setMargins(0, margin, 0, margin);
            returnBnt.setLayoutParams(retryParams);
            returnBnt.setPadding(0, margin, 0, margin);
            returnBnt.setBackgroundResource(R.drawable.button_selector_yellow);
            returnBnt.setTextSize(20);
            returnBnt.setTextColor(colorWhite);
            returnBnt.setText("返回");
            returnBnt.setOnClickListener(new CloseClickListener(this));
            returnBnt.setGravity(Gravity.CENTER);
            containerLo.addView(returnBnt);

            TextView retryBnt = new TextView(activity);
            // retryParams is the same object the return button uses, so both buttons share one
            // LayoutParams, and any later change to it affects both.
            retryParams.setMargins(0, margin, 0, margin);
            retryBnt.setLayoutParams(retryParams);
            retryBnt.setPadding(0, margin, 0, margin);
            retryBnt.setBackgroundResource(R.drawable.button_selector_yellow);
            retryBnt.setTextSize(20);
            retryBnt.setTextColor(colorWhite);
            retryBnt.setText("明日抢答");
            retryBnt.setOnClickListener(new OpenDialogClickListener(this));
            retryBnt.setGravity(Gravity.CENTER);
            containerLo.addView(retryBnt);
        }

        dialogLo.addView(containerLo);
        setContentView(dialogLo);

        // Applied after setContentView so the window, and with it the full-size root and its
        // centered column, spans screenWidth × screenHeight from channelReader.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = appMain.channelReader.screenWidth;
        params.height = appMain.channelReader.screenHeight;
        getWindow().setAttributes(params);

    }
}
