/*
 * Draws a filled ten-vertex star centered in a fixed-size view. Both constructors turn ten x, y
 * offsets from data, given with y pointing up, into canvas points around the center. The one-color
 * form fills the whole outline. The two-color form splits the outline along the line from vertex 0
 * to vertex 5 and fills each half with its own color.
 */
package com.garvonia.suoping.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class Star extends View {

	private Paint paint;
	int width, height;
	// ten star vertices as x, y pairs
	float[] points = new float[20];
	/**
	 * Set only by the two-color constructor; it selects the drawing branch in onDraw.
	 */
	boolean twoColor = false;
	int color1, color2;

	public Star(Context context, int width, int height,
			float[] data, int color) {
		super(context);
		this.width = width;
		this.height = height;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		for (int i = 0; i < 10; i++) {
			// data needs at least 20 values. y is subtracted because data's y axis points up while
			// the canvas y grows downward. With width and height 100, an offset of 10, 20 becomes
			// the point 60, 30.
			points[2 * i] = width / 2 + data[2 * i];
			points[2 * i + 1] = height / 2 - data[2 * i + 1];
		}
	}

	public Star(Context context, int width, int height,
			float[] data, int color1, int color2) {
		super(context);
		this.width = width;
		this.height = height;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		this.color1 = color1;
		this.color2 = color2;
		twoColor = true;
		for (int i = 0; i < 10; i++) {
			points[2 * i] = width / 2 + data[2 * i];
			points[2 * i + 1] = height / 2 - data[2 * i + 1];
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (!twoColor) {
			canvas.save();

			Path path = new Path();
			path.moveTo(points[0], points[1]);
			path.lineTo(points[2], points[3]);
			path.lineTo(points[4], points[5]);
			path.lineTo(points[6], points[7]);
			path.lineTo(points[8], points[9]);
			path.lineTo(points[10], points[11]);
			path.lineTo(points[12], points[13]);
			path.lineTo(points[14], points[15]);
			path.lineTo(points[16], points[17]);
			path.lineTo(points[18], points[19]);
			path.lineTo(points[0], points[1]);
			path.close();
			canvas.drawPath(path, paint);
			canvas.restore();
		} else {
			canvas.save();
			// First half: vertex 0, then vertices 5 through 9 and back to 0, filled with color1.
			Path path = new Path();
			path.moveTo(points[0], points[1]);
			path.lineTo(points[10], points[11]);
			path.lineTo(points[12], points[13]);
			path.lineTo(points[14], points[15]);
			path.lineTo(points[16], points[17]);
			path.lineTo(points[18], points[19]);
			path.lineTo(points[0], points[1]);
			path.close();
			paint.setColor(color1);
			canvas.drawPath(path, paint);

			// Second half: vertices 0 through 5, filled with color2. Both halves share the edge
			// from vertex 0 to vertex 5.
			path = new Path();
			path.moveTo(points[0], points[1]);
			path.lineTo(points[2], points[3]);
			path.lineTo(points[4], points[5]);
			path.lineTo(points[6], points[7]);
			path.lineTo(points[8], points[9]);
			path.lineTo(points[10], points[11]);
			path.lineTo(points[0], points[1]);
			path.close();
			paint.setColor(color2);
			canvas.drawPath(path, paint);
			canvas.restore();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
}
