/*
 * Opens a ScaleImageDialog showing the held bitmap over JsReApi's activity; because it creates a
 * dialog, it has to be run on that activity's UI thread.
 */
package com.garvonia.suoping.account;

import android.graphics.Bitmap;

import com.garvonia.suoping.image.ScaleImageDialog;

class ShowBitmapDialogRunnable implements Runnable {
    @Override
    public void run() {
        new ScaleImageDialog(api.activity, bitmap).show();
    }

    final JsReApi api;
    final Bitmap bitmap;

    ShowBitmapDialogRunnable(JsReApi api, Bitmap bitmap) {
        this.api = api;
        this.bitmap = bitmap;
    }
}
