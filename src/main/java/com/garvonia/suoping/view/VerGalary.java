/*
 * Full-screen vertical pager over a list of LockImageBase items. Once a drag passes a threshold it
 * picks a direction and preloads the neighbor bitmap. Each move then sets offset, and onDraw
 * slides the images by it. On release, a Timer-driven scroll task animates offset back to 0 or on
 * to height. When onDraw sees offset equal to height, it swaps in the neighbor, steps index and
 * notifies the listener. The first release that commits a turn, while the cache's hasTurnPage is
 * false, also asks AppMain for a one-time income reward.
 */
package com.garvonia.suoping.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.LockImageBase;
import com.garvonia.suoping.image.AppMain;

import java.util.List;
import java.util.Timer;

public class VerGalary extends View {

	/**
	 * Raw list whose elements are each cast to LockImageBase. It must not be empty, because the
	 * constructor reads element 0.
	 */
	List list;
	/**
	 * nextBitmap holds the neighbor in the direction of toNext, which is not always the following
	 * item.
	 */
	Bitmap currentBitmap, nextBitmap;
	Paint paint;
	/**
	 * Screen width, and screen height minus the status bar. dragThreshold is 20dp of movement
	 * before a drag picks a direction.
	 */
	int width, height, dragThreshold;
	int index = 0;
	// true while paging towards the next image, false towards the previous one
	boolean toNext = true;
	/**
	 * How far the swipe has moved, in pixels from 0 to height; height means the turn is complete.
	 */
	int offset = 0;
	Interpolator interpolator = new AccelerateDecelerateInterpolator();
	/**
	 * Both are reset by startScroll before each new scroll task.
	 */
	int scrollElapsed = 0;
	int scrollPosition = 0;
	/**
	 * Keeps the reward request to at most once per view.
	 */
	boolean giftRequested = false;
	boolean dragging;
	int downY;
	float velocityY;
	private OnItemChosenListener listener;
	private VelocityTracker velocityTracker;
	private int maxFlingVelocity;
    AppMain app;
    Activity activity;

	public VerGalary(Activity activity, List list) {
		super(activity);
        this.activity = activity;
        app = AppMain.getInstance(activity);
		this.list = list;
		paint = new Paint();
        width = app.channelReader.screenWidth;
        height = app.channelReader.screenHeight - app.channelReader.statusBarHeight;
        dragThreshold = app.dpToPx(20);
		currentBitmap = ((LockImageBase) this.list
				.get(index)).cropBitmap(width, height);
		preloadNeighbor(index);
		maxFlingVelocity = ViewConfiguration.get(activity).getScaledMaximumFlingVelocity();
	}

	/**
	 * The interpolator value at time / duration, scaled by distance. With distance 300, duration
	 * 200 and time 100, the accelerate-decelerate curve gives 0.5, so the result is 150.
	 */
	final int interpolateOffset(int distance, int duration, int time) {
		return (int) (interpolator.getInterpolation((time * 1.0f / duration)) * distance);
	}

	/**
	 * Loads only the neighbor in the current direction and leaves nextBitmap unchanged at either
	 * end of the list.
	 */
	private void preloadNeighbor(int i) {
		if (toNext && i < list.size() - 1)
			nextBitmap = ((LockImageBase) list.get(i + 1)).cropBitmap(width, height);
		else if (!toNext && i > 0)
			nextBitmap = ((LockImageBase) list.get(i - 1)).cropBitmap(width, height);
	}

	private void startScroll(int from, int to, int duration) {
		scrollElapsed = 0;
		scrollPosition = 0;
		// Each scroll gets its own Timer ticking every 20 ms, and the task receives that timer.
		Timer timer = new Timer();
		VerGalaryScrollTask task = new VerGalaryScrollTask(this, duration, timer, to, from);
		timer.scheduleAtFixedRate(task, 20, 20);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (toNext) {
			// At rest, only the current image is drawn.
			if (offset == 0)
				canvas.drawBitmap(currentBitmap, null, new Rect(0, 0, width, height), paint);
			else if (offset == height && index < list.size() - 1 && nextBitmap != null) {
				currentBitmap = nextBitmap;
				nextBitmap = null;
				index++;
				offset = 0;
				canvas.drawBitmap(currentBitmap, null, new Rect(0, 0, width, height), paint);

				if (listener != null)
					listener.onItemChosen((LockImageBase) list.get(index));
			} else {
				// Mid-swipe forward, the next image fills the screen and the current image's
				// bottom rows are drawn into the top height - offset pixels. With height 1000,
				// offset 400 and a 500-wide bitmap on a 500-wide view, source rows 400 to 1000
				// fill view rows 0 to 600.
				if (nextBitmap != null) {
					canvas.drawBitmap(nextBitmap, null, new Rect(0, 0, width, height), paint);
					canvas.drawBitmap(
							currentBitmap,
							new Rect(0, currentBitmap.getHeight() - (height - offset)
									* currentBitmap.getWidth() / width, currentBitmap.getWidth(), currentBitmap
									.getHeight()), new Rect(0, 0, width, height - offset),
							paint);
				}
			}
		} else {
			// Backward: the current image stays in place while the previous one slides down over
			// it from the top.
			canvas.drawBitmap(currentBitmap, null, new Rect(0, 0, width, height), paint);
			if (offset == height && index > 0) {
				currentBitmap = nextBitmap;
				nextBitmap = null;
				index--;
				offset = 0;
				canvas.drawBitmap(currentBitmap, null, new Rect(0, 0, width, height), paint);
				if (listener != null) {
					listener.onItemChosen((LockImageBase) list.get(index));
				}
			} else if (offset > 0 && nextBitmap != null) {
				// The previous image's bottom offset pixels, converted to bitmap units through the
				// width ratio, fill the view's top offset pixels.
				canvas.drawBitmap(nextBitmap,
						new Rect(0, nextBitmap.getHeight() - offset * nextBitmap.getWidth() / width,
								nextBitmap.getWidth(), nextBitmap.getHeight()), new Rect(0, 0, width,
								offset), paint);
			}
		}
	}

    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

    @Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = (int) (e.getY());
			// touches in the bottom fifth are not handled here
			if (downY > height * 4 / 5)
			{
				// Returning false on ACTION_DOWN means this view receives no further events of
				// that gesture.
				downY = 0;
				return false;
			}
			// Each new gesture starts from rest; offset is cleared here, not on release.
			offset = 0;
			velocityY = 0f;
			dragging = false;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			if (velocityTracker != null) {
				velocityTracker.clear();
				velocityTracker.recycle();
				velocityTracker = null;
			}

			// A release commits the turn when the swipe passed a third of the height or the last
			// speed exceeded 1000 pixels per second; otherwise offset scrolls back to 0. With
			// height 900, a slow release at offset 250 snaps back.
			if (offset <= height / 3 && !(Math.abs(velocityY) > 1000))
				startScroll(offset, 0, 200);
			else {
				// Runs only on a committed turn, and at most once per view, while the cache's
				// hasTurnPage is false.
				if (!app.cacheManager.hasTurnPage && !giftRequested) {
					giftRequested = true;
					app.addIncome(5, IncomeAction.GET_GIFT_FIRST_TURN_PICTURE, "首次翻转图片礼包奖励", true,
							new VerGalaryListener(this));
				}
				// A long remaining distance gets 300 ms and a short one 200 ms. With height 900
				// and offset 400, the 500 pixels left exceed 300, so the scroll takes 300 ms.
				if (height - offset > height / 3)
					startScroll(offset, height, 300);
				else
					startScroll(offset, height, 200);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Distance from the down point; a negative value is an upward move, which pages
			// forward.
			int dy = (int) (e.getY() - downY);
			if (!dragging) {
				// No direction is chosen until dy passes the threshold. Pulling down needs a
				// previous item, pushing up needs a next one, and each choice preloads that
				// neighbor.
				if (dy > dragThreshold && index > 0) {
					toNext = false;
					dragging = true;
					preloadNeighbor(index);
					break;
				} else if (dy < 0 - dragThreshold && index < list.size() - 1) {
					toNext = true;
					dragging = true;
					preloadNeighbor(index);
					break;
				}
				break;
			}

			// Velocity is tracked only after dragging has started, and only from MOVE events.
			if (velocityTracker == null)
				velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(e);

			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

			velocityY = velocityTracker.getYVelocity();
			// At the first item only upward movement changes offset, and at the last item only
			// downward movement does.
			if (index == 0) {
				if (dy < 0) {
					offset = 0 - dy;
					invalidate();
				}
				break;
			} else if (index == list.size() - 1) {
				if (dy > 0) {
					offset = dy;
					invalidate();
				}
				break;
			}
			// Between the ends the absolute distance is used, so moving back past the down point
			// still counts toward the direction already chosen.
			offset = Math.abs(dy);
			invalidate();
			break;
		default:
			break;
		}
		// Every event other than a refused down is consumed.
		return true;
	}

	public void setOnImageChangeListener(OnItemChosenListener l) {
		listener = l;
	}
}
