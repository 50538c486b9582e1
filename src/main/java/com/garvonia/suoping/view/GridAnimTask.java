/*
 * Timer task that drives a CardGrid's zoom animation, adding 20 ms to the grid's shared elapsed
 * time on each run. Each run moves the card from startX, startY towards half the card size and
 * grows its scale from 1 towards maxScale. Once elapsed passes duration, the grid's timer is
 * cancelled and the flip is started. Until then, each step posts a redraw unless the grid is
 * stopped.
 */
package com.garvonia.suoping.view;

import android.graphics.RectF;
import android.view.animation.Interpolator;

import java.util.TimerTask;

class GridAnimTask extends TimerTask {

	final CardGrid grid;
	final int duration;
	final int startX;
	final int startY;
	final Interpolator interpolator;

	GridAnimTask(CardGrid grid, int duration, int startX, Interpolator interpolator, int startY) {
		super();
		this.grid = grid;
		this.duration = duration;
		this.startX = startX;
		this.interpolator = interpolator;
		this.startY = startY;
	}

	@Override
	public void run() {
		grid.elapsed += 20;
		if (grid.elapsed > duration) {
			grid.timer.cancel();
			grid.startFlip(200);
		} else {
			grid.cardX = (int) grid.interpolate(grid.cardWidth / 2 - startX, duration, grid.elapsed, interpolator) + startX;
			grid.cardY = (int) grid.interpolate(grid.cardHeight / 2 - startY, duration, grid.elapsed, interpolator) + startY;

			grid.scale = grid.interpolate(grid.maxScale - 1, duration, grid.elapsed, interpolator) + 1;
			// cardRect is rebuilt from the new position and scale, so drawing uses the scaled
			// size.
			grid.cardRect = new RectF(grid.cardX, grid.cardY, grid.cardX + grid.cardWidth * grid.scale, grid.cardY + grid.cardHeight * grid.scale);
			// run executes on the Timer's own thread, so the redraw is handed to the UI thread.
			if (!grid.stopped)
				grid.activity.runOnUiThread(new InvalidateTask(this));
		}
	}

}
