/*
 * Callback with a readiness notice and a notice carrying a path and its Bitmap.
 */
package com.garvonia.suoping.callback;

import android.graphics.Bitmap;

public interface LoadCallback {
	public void onReady();
	public void onLoaded(String path,Bitmap bitmap);
}
