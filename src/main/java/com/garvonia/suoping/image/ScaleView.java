/*
 * Image view that the user moves with one finger and resizes with two by changing its own layout
 * frame. onTouchEvent keeps touchMode at 0 for idle, 1 for drag or 2 for pinch. On release it
 * either reports a quick tap to the listener or pulls the frame back toward the screen edges with
 * a 500 ms slide. Screen size is read once at construction, and the context must be an Activity.
 */
package com.garvonia.suoping.image;

import android.app.Activity;
import android.content.Context;
import android.util.FloatMath;
import android.view.Display;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class ScaleView extends ImageView {
	
	private int touchMode = 0;
	private float downSpacing;
	private float currentSpacing;
	private int downRawX, downRawY;
	private int downOffsetX, downOffsetY;
	private int lastRawX, lastRawY;
	/**
	 * Fraction of the current width and height added or removed on each side per zoom step; 0.04
	 * on a 500-pixel-wide view moves each side 20 pixels, so the width becomes 540.
	 */
	private float scaleStep = 0.04f;
	
	private TranslateAnimation animation;
	private int screenWidth, screenHeight;
	long lastDownTime;
	private OnImageClickListener listener;
	
	public ScaleView(Context context) {
		super(context);
		initScreenSize(context);
	}

	/**
	 * Distance between the first two pointers, so it must only be called while at least two are
	 * down.
	 */
	private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
     }
	
	// direction 3 enlarges the frame, direction 4 shrinks it
	private void scale(float displacementRate, int direction) {
		if(direction == 3) {
			setFrame(getLeft() - (int)(displacementRate * getWidth()), getTop() - (int)(displacementRate * getHeight()), getRight() + (int)(displacementRate * getWidth()), getBottom() + (int)(displacementRate * getHeight()));
		} else if(direction == 4) {
			setFrame(getLeft() + (int)(displacementRate * getWidth()), getTop() + (int)(displacementRate * getHeight()), getRight() - (int)(displacementRate * getWidth()), getBottom() - (int)(displacementRate * getHeight()));
		}
	}
	
	private void layoutFrame(final int left, final int top, final int right,
			final int bottom) {
		layout(left, top, right, bottom);
	}
	
	private void initScreenSize(Context context) {
		final Display display = ((Activity)context).getWindow().getWindowManager().getDefaultDisplay(); 
		screenWidth = display.getWidth(); 
		screenHeight = display.getHeight(); 
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lastDownTime = System.currentTimeMillis();
			touchMode = 1;
			lastRawX = (int) event.getRawX();
			lastRawY = (int) event.getRawY();
			downRawX = lastRawX;
			downRawY = lastRawY;
			// Finger position relative to the view's top-left corner, so dragging keeps the image
			// from jumping under the finger.
			downOffsetX = lastRawX - getLeft();
			downOffsetY = lastRawY - getTop();
			if (event.getPointerCount() == 2)
				downSpacing = spacing(event);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (spacing(event) > 20f) {
				touchMode = 2;
				downSpacing = spacing(event);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) {
				// The frame is placed from the previous raw position, so it trails the finger by
				// one move event.
				layoutFrame(lastRawX - downOffsetX, lastRawY - downOffsetY,
						lastRawX + getWidth() - downOffsetX, lastRawY
								- downOffsetY + getHeight());
				lastRawX = (int) event.getRawX();
				lastRawY = (int) event.getRawY();
			} else if (touchMode == 2) {
				// 缩放
				if (spacing(event) > 20f) {
					currentSpacing = spacing(event);
					final float displacement = currentSpacing - downSpacing;
					// A zoom step happens only once the finger gap has changed by more than 10
					// pixels, and the reference gap then resets, so zoom follows finger travel. No
					// step happens while the width is 80 pixels or less.
					if (displacement != 0 && Math.abs(displacement) > 10) {
						if(getWidth() > 80) {
							if (displacement > 0) {
								scale(scaleStep, 3);
							} else {
								scale(scaleStep, 4);
							}
							downSpacing = currentSpacing;
						}
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			final long currentTime = System.currentTimeMillis();
			// A release within 300 ms and 80 pixels of the down point counts as a tap and skips
			// the pull-back.
			if(currentTime - lastDownTime < 300 && Math.hypot(event.getRawX() - downRawX, event.getRawY() - downRawY) < 80 && listener != null) {
				listener.onImageClick(this);
				break;
			}
			final int offsetX ;
			final int offsetY;
			// A view no taller than the screen is pulled fully inside it, and a taller one is
			// pulled so no gap shows above or below. offsetY keeps the distance moved so the slide
			// starts from the old spot; top -30, height 400, screen 800 moves it to 0 with offsetY
			// -30.
			if(getHeight() <= screenHeight) {
				if(getTop() < 0) {
					offsetY = getTop();
					layout(getLeft(), 0, getRight(), 0 + getHeight());
				} else if(getBottom() >= screenHeight){
					offsetY = getHeight() - screenHeight + getTop();
					layout(getLeft(), screenHeight - getHeight(), getRight(), screenHeight);
				} else {
					offsetY = 0;
				}
			} else {
				int top = getTop();
				int bottom = getHeight() - screenHeight + getTop();
				if(top > 0) {
					offsetY = top;
					layout(getLeft(), 0, getRight(), 0 + getHeight());
				} else if(bottom < 0){
					offsetY = bottom;
					layout(getLeft(), screenHeight - getHeight(), getRight(), screenHeight);
				} else {
					offsetY = 0;
				}
			}
			
			if(getWidth() <= screenWidth) {
				if(getLeft() < 0) {
					offsetX = getLeft();
					layout(0, getTop(), 0 + getWidth() , getBottom());
				} else if(getRight() > screenWidth) {
					offsetX = getWidth() - screenWidth + getLeft();
					layout(screenWidth - getWidth(), getTop(), screenWidth, getBottom());
				} else {
					offsetX = 0;
				}
			} else {
				int left = getLeft();
				int right = getWidth() - screenWidth + getLeft();
				if(left > 0) {
					offsetX = left;
					layout(0, getTop(), 0 + getWidth(), getBottom());
				} else if(right < 0) {
					offsetX = right;
					layout(screenWidth - getWidth(), getTop(), screenWidth,	getBottom());
				} else {
					offsetX = 0;
				}
			}
			// Grows the view in zoom steps until both sides reach 100 pixels.
			while(getHeight() < 100 || getWidth() < 100) {
				scale(scaleStep, 3);
			}
			if(offsetX != 0 || offsetY != 0) {
				animation = new TranslateAnimation(offsetX, 0, offsetY, 0);
				animation.setDuration(500);
				startAnimation(animation);
			}
			touchMode = 0;
			break;
		}
		return true;
	}
	
	public void setOnImageClickListener(OnImageClickListener listener) {
		this.listener = listener;
	}
}
