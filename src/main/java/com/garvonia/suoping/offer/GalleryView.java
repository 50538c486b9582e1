/*
 * Full-screen Gallery over GalleryDialog's images with no spacing between them. Each fling becomes
 * one directional key step, and a single tap closes the dialog.
 */
package com.garvonia.suoping.offer;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Gallery;

class GalleryView extends Gallery{
	final GalleryDialog owner;
	
	public GalleryView(GalleryDialog xowner, Context context) {
		super(context);
		owner = xowner;
		setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		GalleryAdapter img = new GalleryAdapter(xowner);
		setAdapter(img);
		setSpacing(0);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A rightward swipe goes to the previous image via DPAD_LEFT; shorter flings do nothing,
		// yet the event is still consumed.
		if(owner.isSwipeRight(e1, e2)){
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		}else if(owner.isSwipeLeft(e1, e2)){
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		owner.dismiss();
		return true;
	}
	
	

}
