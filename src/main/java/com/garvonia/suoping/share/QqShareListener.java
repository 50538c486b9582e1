/*
 * Receives the result of a QQ share started by ShareActivity; only a completed share grants a
 * reward, while cancel and error just log.
 */
package com.garvonia.suoping.share;

import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.util.DebugLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {

    final ShareActivity activity;

    QqShareListener (ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel () {
        DebugLog.log("cancel");
    }

    @Override
    public void onComplete (Object o) {
        DebugLog.log(o.toString());
        // Reads the activity's shareType at completion time to pick the QQ reward.
        CommonUtils.grantShareReward(activity.app, SharePlatform.QQ, activity.shareType);
    }

    @Override
    public void onError (UiError uiError) {
        DebugLog.log(uiError.errorMessage);
    }
}
