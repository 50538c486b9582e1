/*
 * Click handler for reward rows built as already claimed; it only shows a "claimed" toast and
 * opens no editing dialog.
 */
package com.garvonia.suoping.account;

import android.view.View;

import com.garvonia.suoping.common.ToastUtils;

class ClaimedToastListener implements View.OnClickListener{
    final ProfileRewardPage page;

    ClaimedToastListener(ProfileRewardPage page){
        this.page=page;
    }
    @Override
    public void onClick(View view){
        ToastUtils.showShort(page.activity,"礼包已领取");
    }
}
