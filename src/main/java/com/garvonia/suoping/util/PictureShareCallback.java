/*
 * Confirm listener for the first lock-screen or news picture gift; confirming sets hasSharePicture
 * and saves cacheManager, so grantShareReward no longer grants it.
 */
package com.garvonia.suoping.util;

import com.garvonia.suoping.callback.ConfirmListener;
import com.garvonia.suoping.image.AppMain;

final class PictureShareCallback implements ConfirmListener {
    final AppMain appMain;

    PictureShareCallback(AppMain appMain) {
        this.appMain = appMain;
    }

    @Override
    public void onConfirm() {
	this.appMain.cacheManager.hasSharePicture = true;
	this.appMain.cacheManager.save();
    }

    @Override
    public void onCancel() {
	// 取消时不做处理
    }
}
