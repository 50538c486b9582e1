/*
 * Shares to the given platform only when the WeChat app is installed; otherwise it shows a long
 * toast saying WeChat is not installed.
 */
package com.garvonia.suoping.share;

import android.view.View;

import com.garvonia.suoping.common.ToastUtils;

class ShareWeChatListener implements View.OnClickListener {
    final ShareActivity activity;
    final SharePlatform target;

    ShareWeChatListener(ShareActivity activity, SharePlatform target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // The install check uses the package name com.tencent.mm.
        if (activity.app.isPackageInstalled("com.tencent.mm")) {
            activity.shareTo(target);
        } else {
            ToastUtils.showLong(activity, "您还没有安装微信");
        }
    }
}
