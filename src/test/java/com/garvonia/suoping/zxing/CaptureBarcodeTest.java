/*
 * Runs the barcode scan activity end to end under Robolectric. A launcher activity starts the scan
 * for a result, and the test fires the preview surface's creation by hand so the camera preview
 * starts. It then feeds two NV21 frames through the shadow camera's preview callback. An all-white
 * frame must leave the scan running. A white frame with a QR code drawn in its corner must finish
 * the scan with RESULT_OK, the code's text under "result", and a 200 ms vibration. frame() turns
 * each bitmap into the byte layout that callback expects.
 */
package com.garvonia.suoping.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garvonia.suoping.AppTest;
import com.garvonia.suoping.LunchActivity;
import com.garvonia.suoping.zxing.camera.CameraManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class CaptureBarcodeTest extends AppTest {

	/** Started for a result, the scan opens the camera; a frame without a code keeps it scanning, a frame with a QR code returns its text. */
	@Test
	public void scanReturnsTheTextOfAQrCodeToTheCaller() throws Exception {
		Activity caller = Robolectric.buildActivity(LunchActivity.class).setup().get();
		caller.startActivityForResult(new Intent(caller, CaptureBarcodeActivity.class), 7);
		// The shadow only records the start for result, so the recorded intent is read back and
		// used to build the scan activity.
		Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
		// the host's media player knows the beep
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		ActivityController<CaptureBarcodeActivity> controller = Robolectric.buildActivity(CaptureBarcodeActivity.class, started).setup();
		CaptureBarcodeActivity scan = controller.get();

		// the host creates the preview surface
		SurfaceView surface = (SurfaceView) ((android.view.ViewGroup) scan.getScannerView().getParent()).getChildAt(0);
		// Robolectric never creates a real surface, so the callbacks registered on the fake holder
		// are called by hand; this is what makes the preview start, as the next assertion checks.
		for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
			cb.surfaceCreated(surface.getHolder());
		// CameraManager keeps its Camera in a private field named camera, which is read from the
		// singleton by reflection so the shadow camera can be driven.
		Field f = CameraManager.class.getDeclaredField("camera");
		f.setAccessible(true);
		Camera camera = (Camera) f.get(CameraManager.get());
		assertTrue(shadowOf(camera).isPreviewing());

		// Frames are built at the preview size the camera was given, so the data length matches
		// what the decoder reads.
		Camera.Size size = camera.getParameters().getPreviewSize();
		Bitmap blank = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
		blank.eraseColor(Color.WHITE);
		shadowOf(camera).invokePreviewCallback(frame(blank));
		settle();
		assertFalse(scan.isFinishing());

		// The code's side is the shorter preview side, so it fits inside the frame; it is drawn at
		// 0,0 on a white background.
		Bitmap qr = QrCodeEncoder.encode("http://share.example/scan-me", Math.min(size.width, size.height));
		Bitmap picture = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.WHITE);
		new android.graphics.Canvas(picture).drawBitmap(qr, 0, 0, null);
		shadowOf(camera).invokePreviewCallback(frame(picture));
		settle();
		assertTrue(scan.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
		assertEquals("http://share.example/scan-me", shadowOf(scan).getResultIntent().getStringExtra("result"));
		assertEquals(200L, shadowOf((Vibrator) scan.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		controller.pause();
	}

	/** an NV21 preview frame: the luminance plane, then neutral chroma */
	private static byte[] frame(Bitmap b) {
		int w = b.getWidth(), h = b.getHeight();
		// NV21 holds w*h luminance bytes, then w*h/2 interleaved chroma bytes; for example,
		// 640x480 gives 307200 + 153600 = 460800 bytes. Filling with 128 leaves the chroma
		// neutral, and the loop then overwrites the luminance part.
		byte[] data = new byte[w * h * 3 / 2];
		java.util.Arrays.fill(data, (byte) 128);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				data[y * w + x] = (byte) Color.red(b.getPixel(x, y));
		return data;
	}
}
