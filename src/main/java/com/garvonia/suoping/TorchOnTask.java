/*
 * Turns the torch on by opening the camera, setting its flash mode to torch and starting preview.
 * The opened camera is stored on the activity so that TorchOffTask can release it later.
 */
package com.garvonia.suoping;

import android.hardware.Camera;

class TorchOnTask implements Runnable {
	final LightToggleListener holder;
	TorchOnTask(LightToggleListener holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		// 1: camera busy, 2: torch on
		holder.activity.lockState = 1;
		holder.activity.camera = Camera.open(); 
		Camera.Parameters parameters = holder.activity.camera.getParameters(); 
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH); 
        holder.activity.camera.setParameters(parameters); 
        holder.activity.camera.startPreview();
        holder.activity.lockState = 2;
	}
}
