/*
 * Receives the image picked in the photo dialog. It starts the server upload on the app's executor
 * and, separately, posts a task to show the bitmap on the UI thread. The display step does not
 * wait for the upload result.
 */
package com.garvonia.suoping.account;

import android.graphics.Bitmap;

import com.garvonia.suoping.callback.LoadCallback;
import com.garvonia.suoping.image.ImageUploader;
import com.garvonia.suoping.util.DebugLog;

class AvatarDownloadCallback implements LoadCallback{
    final AvatarClickListener parent;

    AvatarDownloadCallback(AvatarClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onReady(){}
    @Override
    public void onLoaded(String url,Bitmap bitmap){//上传图片到服务器
        DebugLog.log(url);
        // The upload runs off the UI thread; its result goes only to AvatarUploadCallback, so the
        // row is updated below even if the upload later fails.
        parent.page.appMain.executor.execute(new ImageUploader(parent.page.appMain, url,new AvatarUploadCallback(this)));
        //图片显示
        parent.page.activity.runOnUiThread(new AvatarShowTask(this,bitmap));
    }
}
