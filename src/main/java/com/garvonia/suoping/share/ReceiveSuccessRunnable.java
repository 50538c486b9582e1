/*
 * After a successful claim, it rebuilds the FriendTaskDialog content so the claimed row redraws
 * from its updated status, then shows a success toast and closes the progress dialog.
 */
package com.garvonia.suoping.share;

import com.garvonia.suoping.common.ToastUtils;

class ReceiveSuccessRunnable implements Runnable {
    final ReceiveCallback parent;

    ReceiveSuccessRunnable(ReceiveCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // After the rebuild, a RECEIVED row has an empty status view and no claim listener.
        parent.parent.parent.setContentView(parent.parent.parent.buildContent());
        ToastUtils.showShort(parent.parent.parent.activity, "领取成功");
        parent.parent.parent.progressDialog.dismiss();
    }
}
