/*
 * Toggles the lock-screen feature from its settings row, keeping the screen receiver registration,
 * the saved flag and the switch display in step.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.view.MyRadio;

class LockSwitchClickListener implements View.OnClickListener {

	final SettingsActivity owner;

	final MyRadio radio;
	
	LockSwitchClickListener(SettingsActivity owner, MyRadio radio) {
		this.owner=owner;
		this.radio=radio;
	}
	
	@Override
	public void onClick(View v) {
		// Each branch changes the receiver first, then sets the flag, saves it with saveConfig and
		// finally redraws the radio to match the new flag.
		if(owner.appMain.updateChecker.enableLockScreen) {
			owner.appMain.unregisterScreenReceiver();
			owner.appMain.updateChecker.enableLockScreen = false;
			owner.appMain.updateChecker.saveConfig();
			radio.setEnable(false);
		} else {
			owner.appMain.registerScreenReceiver();
			owner.appMain.updateChecker.enableLockScreen = true;
			owner.appMain.updateChecker.saveConfig();
			radio.setEnable(true);
		}
	}

}
