/*
 * Closes the game-card exchange dialog when its header bar reports a back press; nothing else is
 * reset.
 */
package com.garvonia.suoping.exchange;

import com.garvonia.suoping.common.BackListener;

class ExchangeBackListener implements BackListener {
	final GameCardExchangeDialog dialog;

	ExchangeBackListener(GameCardExchangeDialog paramExchangeDialog) {
		dialog = paramExchangeDialog;
	}

	@Override
	public void onBack() {
		dialog.dismiss();
	}
}
