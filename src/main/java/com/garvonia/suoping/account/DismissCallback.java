/*
 * On confirming the first-reward message, calls onShown on the LuckyEggDialog reached through the
 * task chain, which redraws the diamond count.
 */
package com.garvonia.suoping.account;

import com.garvonia.suoping.common.ConfirmListener;

class DismissCallback implements ConfirmListener {
    final ShowFirstRewardDialogTask outer;

    DismissCallback(ShowFirstRewardDialogTask task) {
        outer = task;
    }

    @Override
    public void onConfirm() {
        outer.outer.owner.onShown();
    }
}
