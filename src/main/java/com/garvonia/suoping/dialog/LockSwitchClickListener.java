package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.view.MyRadio;

/**
 * Toggles the lock screen. It branches on the stored flag rather than on the radio, so the two
 * resync even if they disagreed.
 */
class LockSwitchClickListener implements View.OnClickListener {

	final SettingsActivity owner;

	final MyRadio radio;
	
	LockSwitchClickListener(SettingsActivity owner, MyRadio radio) {
		this.owner=owner;
		this.radio=radio;
	}
	
	@Override
	public void onClick(View v) {
		// The lock is switched on or off before the flag is saved. If enableLock or disableLock
		// throws, the flag and the radio stay as they were.
		if(owner.appMain.lockSettings.lockEnabled) {
			owner.appMain.disableLock();
			owner.appMain.lockSettings.lockEnabled = false;
			owner.appMain.lockSettings.save();
			radio.setEnable(false);
		} else {
			owner.appMain.enableLock();
			owner.appMain.lockSettings.lockEnabled = true;
			owner.appMain.lockSettings.save();
			radio.setEnable(true);
		}
	}

}
