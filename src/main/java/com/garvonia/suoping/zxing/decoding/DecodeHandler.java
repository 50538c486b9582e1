/*
 * Runs on the decode thread's looper. A DECODE message carries one frame, with its width in arg1
 * and its height in arg2. The frame is binarized and read with the configured hints. The outcome
 * goes back to the activity's handler as DECODE_SUCCEEDED with the Result, or as DECODE_FAILED.
 * QUIT stops this thread's looper.
 */
package com.garvonia.suoping.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.garvonia.suoping.zxing.CaptureBarcodeActivity;
import com.garvonia.suoping.zxing.camera.CameraManager;

import java.util.Hashtable;

/**
 * 在解码线程里解一帧预览数据，把结果(成功或失败)发回 CaptureHandler
 */
final class DecodeHandler extends Handler {

	private final CaptureBarcodeActivity activity;
	private final MultiFormatReader multiFormatReader = new MultiFormatReader();

	DecodeHandler(CaptureBarcodeActivity activity, Hashtable hints) {
		this.activity = activity;
		multiFormatReader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case CaptureHandler.DECODE:
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case CaptureHandler.QUIT:
			Looper.myLooper().quit();
			break;
		}
	}

	private void decode(byte[] data, int width, int height) {
		Result rawResult = null;
		try {
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(CameraManager.get().buildLuminanceSource(data, width, height)));
			rawResult = multiFormatReader.decodeWithState(bitmap);
		} catch (ReaderException e) {
			// 这一帧里没有条码
		} finally {
			// Resetting after every frame, found or not, keeps state from decodeWithState from
			// carrying over into the next frame.
			multiFormatReader.reset();
		}
		Handler handler = activity.getHandler();
		// Without an activity handler the outcome is dropped, and since only CaptureHandler asks
		// for more frames, scanning goes no further.
		if (handler == null) return;
		if (rawResult != null) {
			Message.obtain(handler, CaptureHandler.DECODE_SUCCEEDED, rawResult).sendToTarget();
		} else {
			Message.obtain(handler, CaptureHandler.DECODE_FAILED).sendToTarget();
		}
	}
}
