/*
 * On click, checks the stored mobile number. If it is shorter than 11 characters, a two-button
 * prompt asks the user to bind a phone first. Otherwise the invite code dialog opens directly. The
 * prompt's two buttons get BindPhoneDismissListener and BindPhoneConfirmListener, and each
 * receives this listener and the dialog so it can close the prompt.
 */
package com.garvonia.suoping;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.garvonia.suoping.dialog.InviteCodeDialog;

class BindPhoneClickListener implements View.OnClickListener {
    final PersonalActivity activity;

    BindPhoneClickListener(final PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A length under 11 counts as no bound number, so an empty string (length 0) takes this
        // branch; a null mobile would throw here.
        if (activity.appMain.userInfo.mobile.length() < 11) {
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            // The dialog is shown before its window content is replaced below, so the inflated
            // layout takes the place of the default alert content.
            dialog.show();

            View v = activity.getLayoutInflater().inflate(R.layout.alert_two_btn_dlg, null);
            TextView messageView = (TextView) v.findViewById(R.id.alert_message);
            TextView rightBtn = (TextView) v.findViewById(R.id.alert_right_btn);
            TextView leftBtn = (TextView) v.findViewById(R.id.alert_left_btn);

            messageView.setTextColor(Color.DKGRAY);
            messageView.setText("\u8f93\u5165\u9080\u8bf7\u7801\u4e5f\u4f1a\u7ed9\u5bf9\u65b9\u589e\u52a0\u6536\u76ca\uff0c\u6240\u4ee5\u9700\u8981\u60a8\u5148\u7ed1\u5b9a\u624b\u673a\u53f7");

            rightBtn.setText("稍后");
            rightBtn.setBackgroundResource(R.drawable.button_selector_gray);
            rightBtn.setOnClickListener(new BindPhoneDismissListener(this, dialog));

            leftBtn.setText("绑定手机");
            leftBtn.setOnClickListener(new BindPhoneConfirmListener(this, dialog));

            dialog.getWindow().setContentView(v);
            // Only the two buttons close the prompt; touches outside it are ignored.
            dialog.setCanceledOnTouchOutside(false);
        } else {
            new InviteCodeDialog(activity).show();
        }
    }
}
