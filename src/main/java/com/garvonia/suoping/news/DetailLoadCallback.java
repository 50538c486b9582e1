/*
 * Confirm listener for the depth-setting income grant. On confirm it records hasDepthSetting in
 * cacheManager and saves it, so showWebView stops granting; on cancel it does nothing.
 */
package com.garvonia.suoping.news;

import com.garvonia.suoping.callback.ConfirmListener;

class DetailLoadCallback implements ConfirmListener {
    final NewsDetailDialog dialog;

    DetailLoadCallback(NewsDetailDialog dialog) {
        this.dialog = dialog;
    }

    public void onConfirm() {
        this.dialog.appMain.cacheManager.hasDepthSetting = true;
        this.dialog.appMain.cacheManager.save();
    }

    public void onCancel() {
    }
}
