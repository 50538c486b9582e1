/*
 * Shows a short toast saying the gift pack has already been claimed; no state is read or changed.
 */
package com.garvonia.suoping.account;

import android.view.View;

import com.garvonia.suoping.common.ToastUtils;

class ShowGiftClaimedClickListener implements View.OnClickListener {
    final GiftDialog outer;

    ShowGiftClaimedClickListener(GiftDialog giftDialog) {
        outer = giftDialog;
    }

    @Override
    public void onClick(View view) {
        ToastUtils.showShort(outer.activity, "礼包已领取");
    }
}
