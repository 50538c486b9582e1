/*
 * Confirm handler for the game-toggle gift. Confirming sets cacheManager.hasSetDafeijiGame and
 * saves it, and cancelling does nothing.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.callback.ConfirmListener;

class GiftCallback implements ConfirmListener {
	
	final GameToggleListener parent;
	
	GiftCallback(GameToggleListener parent) {
		this.parent = parent;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm() {
		this.parent.dialog.appMain.cacheManager.hasSetDafeijiGame = true;
		this.parent.dialog.appMain.cacheManager.save();
	}
	
}
