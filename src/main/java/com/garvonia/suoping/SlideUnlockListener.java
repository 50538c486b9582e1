/*
 * Drives the lock screen's horizontal swipe. A touch must start near the centre of the screen, and
 * moves slide the swipe ring and mark which end was reached. Lifting the finger acts on that end.
 * A full left slide opens LunchActivity with the current message or red packet. A full right slide
 * finishes the lock screen and requests unlock income and gift rewards. LockActivity's tipHeight,
 * isShown and isClosed carry state from one event to the next.
 */
package com.garvonia.suoping;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.Message;
import com.garvonia.suoping.util.CommonUtils;

class SlideUnlockListener implements View.OnTouchListener {
	final LockActivity activity;
	final int screenWidth;
	/**
	 * Half-width of the start zone and the margin before each edge; for example, width 1080 and
	 * threshold 100 give a start zone from 440 to 640, both ends excluded.
	 */
	final int slideThreshold;

	SlideUnlockListener(final LockActivity activity, final int screenWidth, final int slideThreshold) {
		this.activity = activity;
		this.screenWidth = screenWidth;
		this.slideThreshold = slideThreshold;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		boolean value = true;

		if (action == MotionEvent.ACTION_DOWN) {
			// The start x is kept in tipHeight and used below as the origin for move distances.
			final int width = (int) event.getX();

			// 按下位置必须在屏幕中央范围内
			if (width > (screenWidth / 2 - slideThreshold) && width < (screenWidth / 2 + slideThreshold)) {
				activity.giftRing.setTouchOut();
				activity.unlockRing.setTouchOut();

				activity.swipeRing.setTouchIn();

				activity.tipHeight = width;
			} else {
				// A down outside the centre zone is reported as not consumed and changes no state.
				value = false;
			}
		} else if (action == MotionEvent.ACTION_UP) {
			// Release always clears the origin and resets both rings and the swipe ring, whichever
			// end was reached.
			activity.tipHeight = 0;

			activity.giftRing.resetTouch();
			activity.unlockRing.resetTouch();

			activity.swipeRing.resetTouch();
			activity.swipeRing.setOffset(0);

			// 已向左滑到底
			if (activity.isShown) {
				Intent locker = new Intent(activity, LunchActivity.class);
				locker.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// A Message takes priority over the red packet, and only one of messageInfo and
				// currentAd is left set; if neither applies, both stay unchanged.
				if (activity.currentItem instanceof Message) {
					activity.app.messageInfo = (Message) activity.currentItem;
					activity.app.currentAd = null;
				} else if (activity.redPacket != null) {
					activity.app.currentAd = activity.redPacket;
					activity.app.messageInfo = null;
				}

				activity.startActivity(locker);

				activity.finish();
				// 已向右滑到底
			} else if (activity.isClosed) {
				activity.finish();

				activity.startTime = CommonUtils.startOfDay(System.currentTimeMillis());

				final long appInstalledStart = CommonUtils.startOfDay(activity.app.userInfo.uts);
				final long giftFirstUnlockStart = CommonUtils.startOfDay(activity.app.taskManager.lastUnlockTime2);

				// Needs a full day (86400000 ms) since the day of the last gift unlock and since
				// the install day; last unlock yesterday gives exactly 86400000 and qualifies, an
				// unlock earlier today gives 0.
				final boolean canGetTodayReward = (activity.startTime - giftFirstUnlockStart) >= 86400000L
						&& (activity.startTime - appInstalledStart) >= 86400000L;

				// Unlock income is requested only for a positive unlockValue; its callback then
				// records that value.
				if (activity.unlockValue > 0) {
					activity.app.addIncome(activity.unlockValue, IncomeAction.UNLOCK, null, true, new UnlockRewardCallback(this));
				}

				if (!activity.app.cacheManager.hasUnlocked) {
					// The flag is set and saved before the first-unlock income of 5 is requested,
					// so only the first right unlock that finds it false asks for it.
					activity.app.cacheManager.hasUnlocked = true;

					activity.app.cacheManager.save();

					activity.app.addIncome(5, IncomeAction.GET_GIFT_FIRST_UNLOCK, "\u9996\u6b21\u53f3\u6ed1\u89e3\u9501\u793c\u5305\u5956\u52b1", true, new GiftFirstUnlockCallback(this));
				}

				// 今日首次右滑解锁奖励
				if (canGetTodayReward) {
					// This gift can be requested on the same release as the first-unlock gift.
					activity.app.addIncome(5, IncomeAction.GET_GIFT_TODAY_FIRST_UNLOCK, "\u4eca\u65e5\u9996\u6b21\u53f3\u6ed1\u89e3\u9501\u793c\u5305\u5956\u52b1", true, new GiftTodayFirstUnlockCallback(this));
				}
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			// Signed offset from the start x: negative means left. With width 1080 and threshold
			// 100, below -440 counts as the left end and above 440 as the right end.
			final int distance = ((int) event.getX() - activity.tipHeight);

			// 向左滑动
			if (distance < (slideThreshold - screenWidth / 2)) {
				activity.isShown = true;
				activity.isClosed = false;

				activity.giftRing.setTouchIn();
				activity.unlockRing.setTouchOut();

				// The ring is pinned past the left end; with the same numbers the offset is -640.
				activity.swipeRing.setOffset(0 - screenWidth / 2 - slideThreshold);
				// 向右滑动
			} else if (distance > (screenWidth / 2 - slideThreshold)) {
				activity.isShown = false;
				activity.isClosed = true;

				activity.giftRing.setTouchOut();
				activity.unlockRing.setTouchIn();

				activity.swipeRing.setOffset(screenWidth / 2 + slideThreshold);
			} else {
				// Between the two ends both flags are cleared, so a release here does nothing
				// beyond the reset, and the ring follows the finger.
				activity.isShown = false;
				activity.isClosed = false;

				activity.giftRing.setTouchOut();
				activity.unlockRing.setTouchOut();

				activity.swipeRing.setOffset(distance);
			}
		}

		return value;
	}
}
