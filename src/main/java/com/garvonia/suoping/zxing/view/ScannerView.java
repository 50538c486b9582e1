/*
 * Draws the scan overlay around the camera manager's framing rectangle: a translucent dark mask
 * outside it, a red line across its middle, and a white border.
 */
package com.garvonia.suoping.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.garvonia.suoping.zxing.camera.CameraManager;

/**
 * 取景框：取景框外半透明遮罩，白色边框，中间一条红色扫描线
 */
public final class ScannerView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ScannerView(Context context) {
		super(context);
	}

	/**
	 * Redraws the viewfinder, for example when scanning starts.
	 */
	public void drawViewfinder() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		CameraManager cameraManager = CameraManager.get();
		if (cameraManager == null) return;
		Rect frame = cameraManager.getFramingRect();
		int width = getWidth();
		int height = getHeight();

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x60000000);
		// The four rectangles cover the area outside the frame without overlap: full-width bands
		// above and below it, and side strips only as tall as the frame.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		paint.setColor(Color.RED);
		int middle = frame.centerY();
		// For a centerY of 300, the line fills y 299 up to 302 (three pixels) and is inset 2 px
		// from each side.
		canvas.drawRect(frame.left + 2, middle - 1, frame.right - 2, middle + 2, paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(Color.WHITE);
		canvas.drawRect(frame, paint);
	}
}
