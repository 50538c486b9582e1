/*
 * Turns a single tap on a CardGrid into a card choice: the tap position is mapped to a row and
 * column, the grid is marked as chosen, and its zoom animation starts. The tap is refused with a
 * toast when AppMain's cache holds a lastFlopTime later than the start of today. Later taps are
 * ignored while cardChosen is true. All other gestures are left unconsumed.
 */
package com.garvonia.suoping.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.garvonia.suoping.common.ToastUtils;
import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.util.CommonUtils;

class CardGridTouchListener implements GestureDetector.OnGestureListener {

	final CardGrid grid;
	final int cellSize;
	final int gap;

	CardGridTouchListener(CardGrid grid, int cellSize, int gap) {
		super();
		this.grid = grid;
		this.cellSize = cellSize;
		this.gap = gap;
	}

	
 	@Override
	public boolean onDown(MotionEvent event) {
		// Returning true from onDown lets the GestureDetector keep following the gesture so that
		// it can report the tap.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent index) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		boolean ret = false;
		
		long begin = CommonUtils.startOfDay(System.currentTimeMillis());

		if (AppMain.getInstance(grid.activity).cacheManager.lastFlopTime > begin)
		{
			ToastUtils.showShort(grid.activity, "您已领取过翻牌奖励，请明日再来");
		}
		else
		{		
			if (!grid.cardChosen) {
				grid.cardChosen = true;
		
				int x = (int) (event.getX());
				int y = (int) (event.getY());
				// Each cell spans its size plus one gap. With cellSize 100, gap 10 and cardHeight
				// 150, a tap at 215, 170 gives column 1, row 1 and index 4.
				int column = x / (cellSize + gap);
				int row = y / (grid.cardHeight + gap);
				// the grid has three cards per row
				grid.chosenIndex = row * 3 + column;
				grid.startZoom(row, column, 400);
				grid.invalidate();
				ret = true;
			}
		}
		return ret;
	}

}
