/*
 * Draws a filled oval filling its width x height in the current colour. setColor stores the colour
 * and invalidates, so the next onDraw paints it. highlight and select both apply the given colour,
 * and reset and unselect both return to gray. The constructor sets LinearLayout parameters with
 * horizontal margins so the dot sits in a row.
 */
package com.garvonia.suoping.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Page indicator dot of width x height with margin on each side. It is grey until a colour is
 * given, and reset or unselect turn it grey again.
 */
public class Circle extends View {

	static final int NORMAL_COLOR = Color.GRAY;

	Paint paint;
	int width, height;
	int color = NORMAL_COLOR;

	public Circle(Context context, int width, int height, int margin) {
		super(context);
		this.width = width;
		this.height = height;
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		lp.setMargins(margin, 0, margin, 0);
		setLayoutParams(lp);
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	public void highlight(int color) {
		setColor(color);
	}

	public void select(int color) {
		setColor(color);
	}

	public void reset() {
		setColor(NORMAL_COLOR);
	}

	public void unselect() {
		setColor(NORMAL_COLOR);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(color);
		canvas.drawOval(new RectF(0, 0, width, height), paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The size given in the constructor is reported whatever the parent asks for.
		setMeasuredDimension(width, height);
	}
}
