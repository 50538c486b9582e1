/*
 * Takes the picked photo. onLoaded queues the upload of its path on the shared executor and also
 * posts a bitmap preview, so the row changes before the upload finishes. onReady does nothing.
 */
package com.garvonia.suoping.dialog;

import android.graphics.Bitmap;

import com.garvonia.suoping.callback.LoadCallback;
import com.garvonia.suoping.image.ImageUploader;
import com.garvonia.suoping.util.DebugLog;

class AvatarPickCallback implements LoadCallback {
	
	final AvatarClickListener avatarClick;

	AvatarPickCallback(AvatarClickListener avatarClick) {
		this.avatarClick = avatarClick;		
	}

	@Override
	public void onReady() {
		
	}

	@Override
	public void onLoaded(String path, Bitmap bmp) {
		DebugLog.log(path);							
		
		avatarClick.screen.appMain.executor.execute(
				new ImageUploader(
						avatarClick.screen.appMain,
						path,
						new AvatarUploadCallback(this)));					
		
		// Views may only be changed on the UI thread, and onLoaded is not guaranteed to run there.
		avatarClick.screen.activity.runOnUiThread(new AvatarPreviewTask(this,bmp));									
	}
		
}
