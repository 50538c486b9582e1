/*
 * Shares to the given platform only when the QQ app is installed; otherwise it shows a long toast
 * saying QQ is not installed.
 */
package com.garvonia.suoping.share;

import android.view.View;

import com.garvonia.suoping.common.ToastUtils;

class ShareQqListener implements View.OnClickListener {
    final ShareActivity activity;
    final SharePlatform target;

    ShareQqListener(ShareActivity activity, SharePlatform target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // The install check uses the package name com.tencent.mobileqq.
        if (activity.app.isPackageInstalled("com.tencent.mobileqq")) {
            activity.shareTo(target);
        } else {
            ToastUtils.showLong(activity, "您还没有安装QQ");
        }
    }
}
