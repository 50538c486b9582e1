/*
 * JavaScript-facing bridge whose showImage loads a bitmap by path through the config loader on the
 * calling WebView thread, then posts a ShowBitmapDialogRunnable to the UI thread to display it.
 */
package com.garvonia.suoping.account;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;

import com.garvonia.suoping.image.AppMain;

public class JsReApi {
    AppMain appMain;
    Activity activity;

    public JsReApi(Activity activity) {
        this.activity = activity;
        appMain = AppMain.getInstance(activity);
    }

    @JavascriptInterface
    public void showImage(String path) {
        Bitmap bitmap = appMain.configLoader.loadBitmap(path);
        activity.runOnUiThread(new ShowBitmapDialogRunnable(this, bitmap));
    }
}
