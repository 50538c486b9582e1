/*
 * Starts ShareActivity from GiftDialog's activity using an explicit intent with no extras, each
 * time the attached view is tapped.
 */
package com.garvonia.suoping.account;

import android.content.Intent;
import android.view.View;

import com.garvonia.suoping.share.ShareActivity;

class StartShareActivityClickListener implements View.OnClickListener {
    final GiftDialog outer;

    StartShareActivityClickListener(GiftDialog giftDialog) {
        outer = giftDialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(outer.activity, ShareActivity.class);
        outer.activity.startActivity(intent);
    }
}
