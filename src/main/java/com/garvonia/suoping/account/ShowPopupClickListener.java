/*
 * Shows a new ProfileRewardPage on GiftDialog's activity for each tap.
 */
package com.garvonia.suoping.account;

import android.view.View;

class ShowPopupClickListener implements View.OnClickListener {
    final GiftDialog outer;

    ShowPopupClickListener(GiftDialog giftDialog) {
        outer = giftDialog;
    }

    @Override
    public void onClick(View view) {
        new ProfileRewardPage(outer.activity).show();
    }
}
