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
	this.appMain.shareGift.firstShareDone = true;
	this.appMain.shareGift.lastShareGiftTime = System.currentTimeMillis();
	this.appMain.shareGift.save();
    }

    @Override
    public void onCancel() {
	// 取消时不做处理
    }
}
