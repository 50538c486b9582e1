/*
 * Opens the nickname dialog when the nickname row is tapped. It hands the dialog the page's shared
 * DoneListener for rebuilding its rows.
 */
package com.garvonia.suoping.account;

import android.view.View;

import com.garvonia.suoping.callback.DoneListener;
import com.garvonia.suoping.dialog.NicknameDialog;

/**
 * The page field supplies the activity that hosts the dialog.
 */
class NicknameClickListener implements View.OnClickListener {
    final ProfileRewardPage page;
    final DoneListener listener;

    NicknameClickListener(ProfileRewardPage page, DoneListener listener) {
        this.page = page;
        this.listener = listener;
    }

    @Override
    public void onClick(View view){
        new NicknameDialog(page.activity,listener).show();
    }
}
