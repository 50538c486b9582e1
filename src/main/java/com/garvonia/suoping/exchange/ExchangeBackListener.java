package com.garvonia.suoping.exchange;

import com.garvonia.suoping.common.BackListener;

/**
 * Header back action. It dismisses only this exchange dialog.
 */
class ExchangeBackListener implements BackListener {
	final ExchangeDialog2 dialog;

	ExchangeBackListener(ExchangeDialog2 paramExchangeDialog) {
		dialog = paramExchangeDialog;
	}

	@Override
	public void onBack() {
		dialog.dismiss();
	}
}
