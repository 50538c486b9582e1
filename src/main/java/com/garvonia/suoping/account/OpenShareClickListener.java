/*
 * Opens ShareActivity with an explicit intent started from GiftDialog's activity when its view is
 * tapped. No extras are put on the intent.
 */
package com.garvonia.suoping.account;

import android.content.Intent;
import android.view.View;

import com.garvonia.suoping.share.ShareActivity;

class OpenShareClickListener implements View.OnClickListener {
    final GiftDialog outer;

    OpenShareClickListener(GiftDialog giftDialog) {
        outer = giftDialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(outer.activity, ShareActivity.class);
        outer.activity.startActivity(intent);
    }
}
