/*
 * Posts each camera preview frame as a message to the given handler, with the frame bytes as the
 * object and the preview width and height in arg1 and arg2.
 */
package com.garvonia.suoping.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * 把一帧预览数据发给解码线程
 */
final class PreviewCallback implements Camera.PreviewCallback {

	private final Handler handler;
	private final int what;

	PreviewCallback(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// With no handler, the frame is dropped.
		if (handler != null) {
			Message.obtain(handler, what, size.width, size.height, data).sendToTarget();
		}
	}
}
