/*
 * Handles taps on the game toggle row: flips updateChecker.gameDafeijiEnabled, saves the config
 * and moves the radio to match. It then may ask appMain.addIncome for a one-time gift, passing a
 * GiftCallback that can mark the gift as taken.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.view.MyRadio;

class GameToggleListener implements View.OnClickListener {
	
	final QuickSettingsDialog dialog;
	final MyRadio radio;
	
	GameToggleListener(QuickSettingsDialog dialog, MyRadio radio) {
		this.dialog = dialog;
		this.radio = radio;
	}

	@Override
	public void onClick(View v) {
		// The stored flag decides the new state, and the radio only follows it.
		if(dialog.appMain.updateChecker.gameDafeijiEnabled) {
			dialog.appMain.updateChecker.gameDafeijiEnabled = false;
			dialog.appMain.updateChecker.saveConfig();
			radio.setEnable(false);
		} else {
			dialog.appMain.updateChecker.gameDafeijiEnabled = true;
			dialog.appMain.updateChecker.saveConfig();
			radio.setEnable(true);
		}
		// The gift request fires on every tap, on or off, until hasSetDafeijiGame is true. Only
		// GiftCallback.onConfirm sets that.
		if(!dialog.appMain.cacheManager.hasSetDafeijiGame) {
			dialog.appMain.addIncome(5, IncomeAction.GET_GIFT_FIRST_SET_DAFEIJI_GAME, null, true, new GiftCallback(this));
		}
	}
}
