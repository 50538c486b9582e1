package com.garvonia.suoping.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.DecodeHintType;
import com.garvonia.suoping.zxing.CaptureBarcodeActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程，带自己的消息循环，由 DecodeHandler 处理每一帧
 */
final class DecodeThread extends Thread {

	private final CaptureBarcodeActivity activity;
	private final Hashtable hints = new Hashtable();
	private final CountDownLatch handlerReady = new CountDownLatch(1);
	private Handler handler;

	/**
	 * No formats means every format the reader knows; no character set lets the reader guess.
	 */
	DecodeThread(CaptureBarcodeActivity activity, Vector decodeFormats, String characterSet) {
		this.activity = activity;
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
	}

	/**
	 * Waits until the thread has made its handler.
	 */
	Handler getHandler() {
		try {
			handlerReady.await();
		} catch (InterruptedException e) {
			// 继续
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		handlerReady.countDown();
		Looper.loop();
	}
}
