/*
 * Dismisses the earnings dialog when its header bar reports a back press.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.BackListener;

class EarningsBackListener implements BackListener {
	
	final EarningsScreen screen;

	EarningsBackListener(EarningsScreen screen) {
		this.screen = screen;		
	}

	@Override
	public void onBack() {
		screen.dismiss();
	}
	
}
