/*
 * Red dot badge with a diameter of twice the radius, hidden until showCount is called. The count
 * is drawn in white only for 1 to 9; other counts show a plain dot.
 */
package com.garvonia.suoping.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class RedPointView extends View {

	Paint paint;
	int radius;
	int count;

	public RedPointView(Context context, int radius) {
		super(context);
		this.radius = radius;
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		setVisibility(View.GONE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	public void showCount(int count) {
		this.count = count;
		setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		paint.setColor(0xFFFF0000);
		canvas.drawCircle(radius, radius, radius, paint);
		if (count > 0 && count < 10) {
			String text = String.valueOf(count);
			paint.setColor(0xFFFFFFFF);
			paint.setTextSize(radius * 3 / 2);
			int length = (int) (paint.measureText(text));
			// Both the text size and the baseline are 1.5 radius, which puts the digit near the
			// center; x is moved left by half the measured width.
			canvas.drawText(text, radius - length / 2, radius * 3 / 2, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(radius * 2, radius * 2);
	}
}
