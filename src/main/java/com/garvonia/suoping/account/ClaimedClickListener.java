/*
 * Click handler that AvatarShowTask puts on the avatar row after an image is shown, so further
 * taps only report that the reward is claimed.
 */
package com.garvonia.suoping.account;

import android.view.View;

import com.garvonia.suoping.common.ToastUtils;

class ClaimedClickListener implements View.OnClickListener {
    final AvatarShowTask parent;

    ClaimedClickListener(AvatarShowTask parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Walks three parent links (task, download callback, avatar listener) to reach the page's
        // activity for the toast.
        ToastUtils.showShort(parent.parent.parent.page.activity, "礼包已领取");
    }
}
