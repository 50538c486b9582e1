package com.garvonia.suoping.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.garvonia.suoping.R;

import java.util.Timer;

/**
 * The underline below the exchange tabs. setCurrentTab slides it to a third of the width per tab.
 */
public class ExTabIndicator extends View {

	static final int TAB_COUNT = 3;

	Activity activity;
	Paint paint;
	int height;
	int currentTab = 0;
	int indicatorX = 0;
	int animElapsed;
	int animDuration = 200;
	int animOffset;
	Timer timer;

	public ExTabIndicator(Activity activity, int height) {
		super(activity);
		this.activity = activity;
		this.height = height;
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(activity.getResources().getColor(R.color.red));
	}

	/**
	 * Moves the underline from where it is now to tab index over animDuration ms, 20 ms a step.
	 */
	public void setCurrentTab(int index) {
		currentTab = index;
		if (timer != null) {
			timer.cancel();
		}
		animElapsed = 0;
		timer = new Timer();
		timer.schedule(new TabIndicatorTask(this, timer, getWidth() / TAB_COUNT * index, indicatorX), 0, 20);
	}

	/**
	 * Decelerating share of distance after elapsed of duration ms.
	 */
	int interpolate(int distance, int duration, int elapsed) {
		if (elapsed >= duration) {
			return distance;
		}
		float t = (float) elapsed / duration;
		return (int) (distance * (1 - (1 - t) * (1 - t)));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(indicatorX, 0, indicatorX + getWidth() / TAB_COUNT, height, paint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The underline follows a width change, for example the first layout.
		indicatorX = w / TAB_COUNT * currentTab;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getMeasuredWidth(), height);
	}
}
