/*
 * Opens QuizDialog with only the activity, unlike ActivityCardClickListener, which passes two
 * picked questions.
 */
package com.garvonia.suoping.account;

import android.view.View;

class ShowQuizDialogClickListener implements View.OnClickListener {
    final GiftDialog outer;

    ShowQuizDialogClickListener(GiftDialog giftDialog) {
        outer = giftDialog;
    }

    @Override
    public void onClick(View view) {
        new QuizDialog(outer.activity).show();
    }
}
