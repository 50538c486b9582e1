package com.garvonia.suoping.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.garvonia.suoping.image.AppMain;

/**
 * A row of five stars for a rating in half stars, 0 to 10: 7 gives three full stars, a half star
 * and an empty one.
 */
public class FiveStarsLayout extends LinearLayout {

	static final int FULL_COLOR = Color.rgb(0xff, 0xa5, 0x00);
	static final int EMPTY_COLOR = Color.LTGRAY;

	int size;
	// ten vertices of a star centred on 0, 0, y up, starting at the top point
	float[] data = new float[20];

	public FiveStarsLayout(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		size = AppMain.getInstance(context).dpToPx(14);
		float outer = size / 2f;
		float inner = outer * 0.382f;
		for (int i = 0; i < 10; i++) {
			double angle = Math.PI / 2 + i * Math.PI / 5;
			float radius = (i % 2 == 0) ? outer : inner;
			data[2 * i] = (float) (radius * Math.cos(angle));
			data[2 * i + 1] = (float) (radius * Math.sin(angle));
		}
	}

	public void setTotalStars(int halfStars) {
		removeAllViews();
		for (int i = 0; i < 5; i++) {
			int left = halfStars - i * 2;
			Star star;
			if (left >= 2) {
				star = new Star(getContext(), size, size, data, FULL_COLOR);
			} else if (left == 1) {
				// Vertices 0 to 5 are the left half, drawn in the second colour.
				star = new Star(getContext(), size, size, data, EMPTY_COLOR, FULL_COLOR);
			} else {
				star = new Star(getContext(), size, size, data, EMPTY_COLOR);
			}
			addView(star);
		}
	}
}
