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
		// This flips and saves the game flag the same way as the torch and camera toggles.
		if(dialog.appMain.lockFeatures.game) {
			dialog.appMain.lockFeatures.game = false;
			dialog.appMain.lockFeatures.save();
			radio.setEnable(false);
		} else {
			dialog.appMain.lockFeatures.game = true;
			dialog.appMain.lockFeatures.save();
			radio.setEnable(true);
		}
		// The gift request fires on every tap, on or off, until giftReceived is true. Only
		// GiftCallback.onConfirm sets that.
		if(!dialog.appMain.userInfo.giftReceived) {
			dialog.appMain.requestGift(5, IncomeAction.GET_GIFT_FIRST_SET_DAFEIJI_GAME, null, true, new GiftCallback(this));
		}
	}
}
