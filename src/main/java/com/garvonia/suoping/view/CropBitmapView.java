package com.garvonia.suoping.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the bitmap fitted to the screen with a crop frame of width / height = cropRatio, as large
 * as fits. Dragging moves the frame; getCroppedBitmap returns the part of the bitmap under it.
 */
public class CropBitmapView extends View {

	Bitmap bitmap;
	float scale;
	int width, height;
	RectF frame;
	float lastX, lastY;
	Paint paint;

	public CropBitmapView(Context context, Bitmap bitmap, float cropRatio) {
		super(context);
		this.bitmap = bitmap;
		paint = new Paint();
		paint.setAntiAlias(true);

		// The title and bottom bars take part of the height, so the picture gets at most 70% of it.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float widthScale = (float) dm.widthPixels / bitmap.getWidth();
		float heightScale = dm.heightPixels * 0.7f / bitmap.getHeight();
		scale = widthScale < heightScale ? widthScale : heightScale;
		width = (int) (bitmap.getWidth() * scale);
		height = (int) (bitmap.getHeight() * scale);

		float frameWidth = width;
		float frameHeight = width / cropRatio;
		if (frameHeight > height) {
			frameHeight = height;
			frameWidth = height * cropRatio;
		}
		float left = (width - frameWidth) / 2;
		float top = (height - frameHeight) / 2;
		frame = new RectF(left, top, left + frameWidth, top + frameHeight);
	}

	public Bitmap getCroppedBitmap() {
		int x = (int) (frame.left / scale);
		int y = (int) (frame.top / scale);
		int w = Math.min((int) (frame.width() / scale), bitmap.getWidth() - x);
		int h = Math.min((int) (frame.height() / scale), bitmap.getHeight() - y);
		return Bitmap.createBitmap(bitmap, x, y, Math.max(w, 1), Math.max(h, 1));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - lastX;
			float dy = event.getY() - lastY;
			// The frame stays inside the picture.
			dx = Math.max(-frame.left, Math.min(dx, width - frame.right));
			dy = Math.max(-frame.top, Math.min(dy, height - frame.bottom));
			frame.offset(dx, dy);
			lastX = event.getX();
			lastY = event.getY();
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawBitmap(bitmap, null, new RectF(0, 0, width, height), paint);
		// Dim the parts outside the frame.
		paint.setColor(0x99000000);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(Color.WHITE);
		canvas.drawRect(frame, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
}
