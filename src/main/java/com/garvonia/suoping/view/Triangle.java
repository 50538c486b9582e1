/*
 * Draws a filled isosceles triangle in a square view with sides of sideLength, pointing down by
 * default or up when pointUp is true.
 */
package com.garvonia.suoping.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class Triangle extends View {

	int size;
	private Paint paint;
	boolean pointUp;

    public Triangle(Context context, int sideLength, int color, boolean pointUp) {
        super(context);
        size = sideLength;
        this.pointUp = pointUp;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        Path path = new Path();
        // Pointing down: the base runs along the top edge and the tip sits at the bottom center.
        // With size 40 the tip is at 20, 40.
        if(!pointUp)
        {
	        path.moveTo(0, 0);
	        path.lineTo(size, 0);
	        path.lineTo(size / 2, size);
	        path.close();
        }
        else
        {
	        // Pointing up: the base runs along the bottom edge and the tip sits at the top center.
	        path.moveTo(0, size);
	        path.lineTo(size / 2, 0);
	        path.lineTo(size, size);
	        path.close();
        }

        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measures to size by size whatever the parent's measure specs.
        setMeasuredDimension(size, size);
    }
}
