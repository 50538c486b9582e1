package com.garvonia.suoping.view;

import android.content.Context;

/**
 * Round image: a RoundCornerImageView of size x size whose corner radius is half the side.
 */
public class CircleImageView extends RoundCornerImageView {

	public CircleImageView(Context context, int size) {
		super(context, size, size, size / 2);
	}
}
