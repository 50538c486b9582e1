/*
 * Confirm listener for the first news-link gift; confirming sets hasShareNews and saves
 * cacheManager, so grantShareReward no longer grants that gift.
 */
package com.garvonia.suoping.util;

import com.garvonia.suoping.callback.ConfirmListener;
import com.garvonia.suoping.image.AppMain;

final class NewsShareCallback implements ConfirmListener {
    final AppMain appMain;

    NewsShareCallback(AppMain appMain) {
        this.appMain = appMain;
    }

    @Override
    public void onConfirm() {
	this.appMain.cacheManager.hasShareNews = true;
	this.appMain.cacheManager.save();
    }

    @Override
    public void onCancel() {
	// 取消时不做处理
    }
}
