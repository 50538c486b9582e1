/*
 * Shows a short toast prompting the user to claim today's privilege gift pack for an extra reward.
 */
package com.garvonia.suoping.account;

import android.view.View;

import com.garvonia.suoping.common.ToastUtils;

class ShowGiftToastClickListener implements View.OnClickListener {
    final GiftDialog outer;

    ShowGiftToastClickListener(GiftDialog giftDialog) {
        outer = giftDialog;
    }

    @Override
    public void onClick(View view) {
        ToastUtils.showShort(outer.activity, "领取今日特权礼包也有额外奖励，快去领取吧");
    }
}
