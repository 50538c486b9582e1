/*
 * Confirm listener for the first share gift; confirming sets hasShared, stamps lastShareTime and
 * saves cacheManager, ending first-gift eligibility and feeding the daily check.
 */
package com.garvonia.suoping.util;

import com.garvonia.suoping.callback.ConfirmListener;
import com.garvonia.suoping.image.AppMain;

final class FirstShareGiftCallback implements ConfirmListener {
    final AppMain appMain;

    FirstShareGiftCallback(AppMain appMain) {
        this.appMain = appMain;
    }

    @Override
    public void onConfirm() {
	this.appMain.cacheManager.hasShared = true;
	this.appMain.cacheManager.lastShareTime = System.currentTimeMillis();
	this.appMain.cacheManager.save();
    }

    @Override
    public void onCancel() {
	// 取消时不做处理
    }
}
