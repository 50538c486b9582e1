/*
 * Refreshes the server settings in the background from adManager.getSysInit, reading its "sv"
 * object, and saves them if they changed. It then always posts CheckUpdateResult to the UI thread.
 */
package com.garvonia.suoping.dialog;

import org.json.JSONObject;

import com.garvonia.suoping.common.ProgressDialog;

class CheckUpdateTask implements Runnable {

    final ProgressDialog loadingDialog;

    final CheckUpdateClickListener owner;

    CheckUpdateTask(CheckUpdateClickListener listener, ProgressDialog dialog) {
        this.owner = listener;
        this.loadingDialog = dialog;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // Refresh the server config at most once every 30 seconds
        if (now - owner.page.lastTime > 30000) {
            // The time is stamped before the fetch, so even a null result blocks another fetch for
            // 30 seconds.
            owner.page.lastTime = now;
            JSONObject json = owner.page.appMain.adManager.getSysInit();
            // On a null response the stored version values stay as they were, and the result step
            // compares those.
            if (json != null) {
                owner.page.appMain.serverSync.load(json.optJSONObject("sv"));
                owner.page.appMain.serverSync.saveIfChanged();
            }
        }
        owner.page.activity.runOnUiThread(new CheckUpdateResult(this));
    }
}
