/*
 * FrameLayout that stacks a TextView over an ImageView, both filling the frame, so text shows
 * centered on top of a picture. The setters pass straight through to the two public children.
 */
package com.garvonia.suoping.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextImageView extends FrameLayout {

	public ImageView image;
	public TextView text;

	public TextImageView(Context context) {
		super(context);
		// A single MATCH_PARENT params object is shared by both children.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		image = new ImageView(context);
		image.setLayoutParams(params);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		text = new TextView(context);
		text.setLayoutParams(params);
		text.setGravity(Gravity.CENTER);
		addView(image);
		// Added after the image, so the text is drawn on top of it.
		addView(text);
	}

	public void setImageBitmap(Bitmap bitmap) {
		image.setImageBitmap(bitmap);
	}

	public void setText(String str) {
		text.setText(str);
	}

	public void setTextColor(int color) {
		text.setTextColor(color);
	}

	public void setTextSize(int size) {
		// TextView.setTextSize with one argument reads the size as scaled pixels.
		text.setTextSize(size);
	}
}
