/*
 * Dismisses any loading dialog and marks the first-money gift as given in the cache. It then shows
 * the gift message dialog, whose confirm button is handled by GiftPromptCallback.
 */
package com.garvonia.suoping;

import com.garvonia.suoping.common.MessageDialog;

class GiftPromptRunnable implements Runnable {
    final AccountListener wrapper;

    GiftPromptRunnable(AccountListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (wrapper.activity.loadingDialog != null) {
            wrapper.activity.loadingDialog.dismiss();
        }

        // The flag is saved before the dialog shows, so the gift counts as given even if the user
        // never confirms.
        wrapper.activity.appMain.cacheManager.hasGiveFirstMoney = true;
        wrapper.activity.appMain.cacheManager.save();

        new MessageDialog(wrapper.activity, "礼包提示",
                "\u6b22\u8fce\u4f7f\u7528\u795e\u706f\u9501\u5c4f\uff0c\u60a8\u5df2\u83b7\u5f975\u5143\u793c\u5305",
                "即刻领取", new GiftPromptCallback(this)).show();
    }
}
