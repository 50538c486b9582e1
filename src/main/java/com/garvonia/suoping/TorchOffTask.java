/*
 * Turns the torch off by stopping the preview and releasing the activity's shared camera.
 * lockState marks the camera as busy while this runs.
 */
package com.garvonia.suoping;

class TorchOffTask implements Runnable {
	final LightToggleListener holder;
	TorchOffTask(LightToggleListener holder) {
		this.holder = holder;
	}
	
	@Override
	public void run() {
		// 1: camera busy, 0: torch off
		holder.activity.lockState = 1;
		holder.activity.camera.stopPreview();
		holder.activity.camera.release();
		holder.activity.lockState = 0;
	}
}
