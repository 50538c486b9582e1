/*
 * Runs the scan loop on the thread that owns this handler. The constructor starts the decode
 * thread and the preview, then asks for one frame. Each failed decode asks for the next frame. The
 * first success stops the loop and gives the text to the activity. quit() stops it too.
 */
package com.garvonia.suoping.zxing.decoding;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.garvonia.suoping.zxing.CaptureBarcodeActivity;
import com.garvonia.suoping.zxing.camera.CameraManager;

import java.util.Vector;

/**
 * 扫描界面的消息处理(主线程)：启动预览和解码线程，解码成功后把结果交给界面，失败时请求下一帧
 */
public final class CaptureHandler extends Handler {

	static final int DECODE = 1;
	static final int DECODE_SUCCEEDED = 2;
	static final int DECODE_FAILED = 3;
	static final int QUIT = 4;

	private final CaptureBarcodeActivity activity;
	private final DecodeThread decodeThread;
	private boolean running;

	public CaptureHandler(CaptureBarcodeActivity activity, Vector decodeFormats, String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet);
		decodeThread.start();
		running = true;
		CameraManager.get().startPreview();
		CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
		activity.drawViewfinder();
	}

	@Override
	public void handleMessage(Message message) {
		// Once a result has been delivered or quit() has run, late messages from the decode thread
		// are ignored, so the activity gets at most one result.
		if (!running) return;
		switch (message.what) {
		case DECODE_SUCCEEDED:
			running = false;
			activity.handleDecodeResult(((Result) message.obj).getText());
			break;
		case DECODE_FAILED:
			// 没有找到条码，继续扫描下一帧
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
			break;
		}
	}

	/**
	 * Stops the preview and the decode thread, and drops results that are still queued.
	 */
	public void quit() {
		running = false;
		CameraManager.get().stopPreview();
		Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
		try {
			// Waits at most 500 ms for the decode looper to end; an interruption only cuts the
			// wait short.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// 继续退出
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}
}
