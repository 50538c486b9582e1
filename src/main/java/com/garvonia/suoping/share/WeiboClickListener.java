/*
 * Handles a click on the Weibo button: it shares only when the Weibo app package is installed, and
 * otherwise shows a long toast.
 */
package com.garvonia.suoping.share;

import android.view.View;

import com.garvonia.suoping.common.ToastUtils;

class WeiboClickListener implements View.OnClickListener {

    final ShareActivity activity;
    final SharePlatform platform;

    WeiboClickListener (ShareActivity activity, SharePlatform platform) {
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public void onClick (View v) {
        // The install state is checked on every click, so installing Weibo takes effect without
        // reopening the screen.
        if (activity.app.isPackageInstalled("com.sina.weibo")) {
            activity.shareTo(platform);
        } else {
            ToastUtils.showLong(activity, "您还没有安装新浪微博");
        }
    }
}
