/*
 * Draws a fixed-size rounded bar, filled in red from the left up to progress pixels and gray
 * beyond, with optional centered white text. setProgress turns a percentage into that fill width
 * and keeps it clear of the corner radius. onDraw then picks one of four drawing cases from the
 * width. A new button starts fully filled.
 */
package com.garvonia.suoping.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.garvonia.suoping.R;

public class ProgressButton extends View {

	Paint paint;
	int width, height;
	// width in pixels of the filled part
	int progress;
	int radius;
	int progressColor;
	int backgroundColor;
	float density;
	String text;

	public ProgressButton(Context context, int width, int height) {
		super(context);
		this.width = width;
		this.height = height;
		density = context.getResources().getDisplayMetrics().density;
		radius = (int) (density * 5);
		progressColor = context.getResources().getColor(R.color.red);
		backgroundColor = Color.GRAY;

		progress = width;
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (progress == 0) { 
			paint.setColor(backgroundColor);
			canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
		} else if (progress == width) {
			paint.setColor(progressColor);
			canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
		} else {
			// When the fill ends well before the right corner, the red shape is extended by one
			// radius so that its right corners lie under the gray part. A plain gray rect then
			// squares off the gray part's left end at progress.
			if (progress < width - radius * 2) {
				paint.setColor(progressColor);
				canvas.drawRoundRect(new RectF(0, 0, progress + radius, height), radius, radius, paint);

				paint.setColor(backgroundColor);
				canvas.drawRoundRect(new RectF(progress, 0, width, height), radius, radius, paint);
				canvas.drawRect(progress, 0, progress + radius, height, paint);
			} else {
				paint.setColor(backgroundColor);
				canvas.drawRoundRect(new RectF(progress - radius, 0, width, height), radius, radius, paint);

				paint.setColor(progressColor);
				canvas.drawRoundRect(new RectF(0, 0, progress, height), radius, radius, paint);
				canvas.drawRect(progress - radius, 0, progress, height, paint);
			}
		}
		if (text != null && !"".equals(text)) {
			paint.setColor(0xFFFFFFFF);
			paint.setTextSize(density * 18);
			int length = (int) (paint.measureText(text));
			// The baseline is half of the height plus the 18dp text size, raised by 2dp. With
			// density 2 and height 100 that is (100 + 36) / 2 - 4 = 64.
			canvas.drawText(text, (width - length) / 2, (height + density * 18) / 2 - density * 2, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	public void setProgress(int progress) {
		// Values outside 0 to 100 are ignored and leave the current fill unchanged.
		if (progress > 100 || progress < 0)
			return;

		// With width 300 and radius 10, a progress of 50 gives 150 pixels, 2 gives 6 (raised to
		// 10) and 99 gives 297 (lowered to 290).
		this.progress = width * progress / 100;

		// keep the filled part clear of the rounded corners
		if (this.progress > 0 && this.progress < radius)
			this.progress = radius;
		else if (this.progress > width - radius && this.progress < width)
			this.progress = width - radius;

		invalidate();
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}
}
