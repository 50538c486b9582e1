/*
 * Shows a short toast on GiftDialog's activity telling the user that a first image favorite also
 * earns a reward.
 */
package com.garvonia.suoping.account;

import android.view.View;

import com.garvonia.suoping.common.ToastUtils;

class ShowFirstFavoriteToastClickListener implements View.OnClickListener {
    final GiftDialog outer;

    ShowFirstFavoriteToastClickListener(GiftDialog giftDialog) {
        outer = giftDialog;
    }

    @Override
    public void onClick(View view) {
        ToastUtils.showShort(outer.activity, "首次收藏图片也有奖励，快去收藏吧");
    }
}
