/*
 * Toggles whether lock-screen text is shown: it flips showLsText, saves the config, then redraws
 * the settings row's radio to match.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.view.MyRadio;

class TextSwitchClickListener implements View.OnClickListener {

	final SettingsActivity owner;
	
	final MyRadio radio;
	
	TextSwitchClickListener(SettingsActivity owner, MyRadio radio) {
		this.owner=owner;
		this.radio=radio;
	}
	
	@Override
	public void onClick(View v) {
		// Unlike the lock switch, this registers or removes no receiver; only the flag and the
		// radio change.
		if(owner.appMain.updateChecker.showLsText) {
			owner.appMain.updateChecker.showLsText = false;
			owner.appMain.updateChecker.saveConfig();
			radio.setEnable(false);
		} else {
			owner.appMain.updateChecker.showLsText = true;
			owner.appMain.updateChecker.saveConfig();
			radio.setEnable(true);
		}
	}

}
