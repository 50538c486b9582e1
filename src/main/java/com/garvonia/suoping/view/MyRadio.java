package com.garvonia.suoping.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * On/off switch drawing, twice as wide as it is high: a green track with the knob on the right
 * when enabled, a grey one with the knob on the left when not. The row's listener flips it.
 */
public class MyRadio extends View {

	Paint paint;
	int height;
	boolean enabled;

	public MyRadio(Context context, int height) {
		super(context);
		this.height = height;
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
	}

	public void setEnable(boolean enable) {
		enabled = enable;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float r = height / 2f;
		paint.setColor(enabled ? Color.rgb(0x4c, 0xd9, 0x64) : Color.LTGRAY);
		canvas.drawRoundRect(new RectF(0, 0, height * 2, height), r, r, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(enabled ? height * 2 - r : r, r, r - 2, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(height * 2, height);
	}
}
