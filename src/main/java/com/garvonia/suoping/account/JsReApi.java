package com.garvonia.suoping.account;

import android.app.Activity;
import android.graphics.Bitmap;

import com.garvonia.suoping.image.AppMain;

public class JsReApi {
    AppMain appMain;
    Activity activity;

    public JsReApi(Activity activity) {
        this.activity = activity;
        appMain = AppMain.getInstance(activity);
    }

    /**
     * Loads the bitmap on the calling thread; only showing it is posted to the UI thread.
     */
    public void showImage(String path) {
        Bitmap bitmap = appMain.imageCache.loadBitmap(path);
        activity.runOnUiThread(new ShowBitmapDialogRunnable(this, bitmap));
    }
}
