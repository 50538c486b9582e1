/*
 * Runnable posted to the UI thread to redraw the grid of its animation task.
 */
package com.garvonia.suoping.view;

class InvalidateTask implements Runnable {

	final GridAnimTask task;

	InvalidateTask(GridAnimTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		task.grid.invalidate();
	}

}
