/*
 * Show, integer progress and hide notices; AppItem forwards download progress through these.
 */
package com.garvonia.suoping.callback;

public interface ProgressListener {
	public void onShow();
	public void onProgress(int progress);
	public void onHide();
}
