/*
 * Runs on the UI thread to show the picked bitmap. It reveals the image view that was hidden when
 * no avatar existed, and hides the reward hint and price.
 */
package com.garvonia.suoping.dialog;

import android.graphics.Bitmap;
import android.view.View;

class AvatarPreviewTask implements Runnable {
	
	final AvatarPickCallback pickCallback;
	final Bitmap bitmap;

	AvatarPreviewTask(AvatarPickCallback pickCallback, Bitmap bitmap) {
		this.pickCallback = pickCallback;		
		this.bitmap=bitmap;
	}

	@Override
	public void run() {
		pickCallback.avatarClick.avatarView.setVisibility(View.VISIBLE);
		pickCallback.avatarClick.avatarView.setImageBitmap(bitmap);						
		
		pickCallback.avatarClick.hintView.setVisibility(View.GONE);
		pickCallback.avatarClick.priceView.setVisibility(View.GONE);
	}
	
}
