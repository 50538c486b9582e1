/*
 * Flips updateChecker.cameraEnabled each time its row is tapped, saves the config, then sets the
 * row's radio to the new value. The flag changes before saveConfig so the saved config holds it.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.view.MyRadio;

class CameraToggleListener implements View.OnClickListener {
	
	final QuickSettingsDialog dialog;
	final MyRadio radio;
	
	CameraToggleListener(QuickSettingsDialog dialog, MyRadio radio) {
		this.dialog = dialog;
		this.radio = radio;
	}
	
	@Override
	public void onClick(View v) {
		if(dialog.appMain.updateChecker.cameraEnabled) {
			dialog.appMain.updateChecker.cameraEnabled = false;
			dialog.appMain.updateChecker.saveConfig();
			radio.setEnable(false);
		} else {
			dialog.appMain.updateChecker.cameraEnabled = true;
			dialog.appMain.updateChecker.saveConfig();
			radio.setEnable(true);
		}
	}
}
