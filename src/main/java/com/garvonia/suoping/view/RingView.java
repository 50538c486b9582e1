/*
 * Circular button view with two modes. The icon constructor draws a bitmap and a formatted price
 * inside a circle of the given radius: the circle is outlined in white when touched out and filled
 * orange when touched in. The width constructor sets ringMode and draws only a ring, thick and
 * white at rest, thin, orange and shifted sideways by offset once touched. The touch methods and
 * setOffset only change state and request a redraw.
 */
package com.garvonia.suoping.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.garvonia.suoping.util.CommonUtils;

public class RingView extends View {

	/**
	 * Orange used for the touched states in both modes.
	 */
	int highlightColor = Color.parseColor("#ff6600"); 

	int radius;
	float density;
	Paint paint;
	Bitmap bitmap;
	String text;
	RectF iconRect;
	int width, height;
	TouchState state = TouchState.NONE;
	// true when only a ring is drawn, without icon and text
	boolean ringMode = false;
	int offset = 0;

	public RingView(Context context, int radius, Bitmap bitmap, int price) {
		super(context);
		density = context.getResources().getDisplayMetrics().density;
		this.radius = radius;
		width = height = radius * 2;
		this.bitmap = bitmap;
		// A price of zero or less shows no text.
		if (price > 0)
			text = CommonUtils.formatPriceWithSymbol(price);
		else
			text = "";

		paint = new Paint();
		paint.setAntiAlias(true);
		// The icon box covers the middle third horizontally and runs from 5/9 to 11/9 of the
		// radius vertically. With radius 90 that is 60, 50 to 120, 110.
		iconRect = new RectF(radius * 2 / 3, radius * 5 / 9, radius * 4 / 3,
				radius * 11 / 9);
	}

	public RingView(Context context, int radius, int width) {
		super(context);
		density = context.getResources().getDisplayMetrics().density;
		this.radius = radius;
		this.width = width;
		// In ring mode, bitmap, text and iconRect are left null; the ring branch of onDraw does
		// not read them.
		height = radius * 2;
		ringMode = true;
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	public void setTouchIn() {
		state = TouchState.TOUCH_IN;
		invalidate();
	}

	public void setOffset(int offset) {
		this.offset = offset;
		invalidate();
	}

	public void setImage(Bitmap bitmap, int price) {
		this.bitmap = bitmap;
		if (price > 0)
			text = CommonUtils.formatPriceWithSymbol(price);
		else
			text = "";
		invalidate();
	}

	public void setTouchOut() {
		state = TouchState.TOUCH_OUT;
		invalidate();
	}

	public void resetTouch() {
		state = TouchState.NONE;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (ringMode) {
			if (state == TouchState.NONE) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(6 * density);
				paint.setColor(0xFFFFFFFF);
				// The circle is inset by 3dp, half of the 6dp stroke, so the ring's outer edge
				// meets the view's top and bottom.
				canvas.drawCircle(width / 2, radius, radius - density * 3, paint);
			} else {
				paint.setColor(highlightColor);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(density);
				// offset moves the circle horizontally away from the view's center.
				canvas.drawCircle(width / 2 + offset, radius, radius - density * 3, paint);
			}

		} else {
			// In the NONE state no circle is drawn, only the icon and the text.
			if (state == TouchState.TOUCH_OUT) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(density);
				paint.setColor(0xFFFFFFFF);
				canvas.drawCircle(radius, radius, radius - density, paint);
			} else if (state == TouchState.TOUCH_IN) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(highlightColor);
				canvas.drawCircle(radius, radius, radius - density, paint);
			}
			canvas.drawBitmap(bitmap, null, iconRect, paint);

			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xFFFFFFFF);
			paint.setTextSize(12 * density);
			int length = (int) (paint.measureText(text));
			// The text baseline is at 29/18 of the radius, below the icon box, which ends at
			// 22/18.
			canvas.drawText(text, radius - length / 2, radius * 29 / 18, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

}
