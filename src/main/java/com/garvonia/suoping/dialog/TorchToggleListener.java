/*
 * Flips updateChecker.torchEnabled each time its row is tapped, saves the config, then shows the
 * new state on the row's radio. The flag changes before saveConfig so the saved config holds it.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.view.MyRadio;

class TorchToggleListener implements View.OnClickListener {
	
	final QuickSettingsDialog dialog;
	final MyRadio radio;
	
	TorchToggleListener(QuickSettingsDialog dialog, MyRadio radio) {
		this.dialog = dialog;
		this.radio = radio;
	}
	
	@Override
	public void onClick(View v) {
		if(dialog.appMain.updateChecker.torchEnabled) {
			dialog.appMain.updateChecker.torchEnabled = false;
			dialog.appMain.updateChecker.saveConfig();
			radio.setEnable(false);
		} else {
			dialog.appMain.updateChecker.torchEnabled = true;
			dialog.appMain.updateChecker.saveConfig();
			radio.setEnable(true);
		}
	}
	
}
