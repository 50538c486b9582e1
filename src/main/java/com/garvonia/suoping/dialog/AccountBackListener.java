/*
 * Closes the account dialog when its header bar reports a back press, by dismissing the screen it
 * was given.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.BackListener;

class AccountBackListener implements BackListener {
	
	final AccountScreen screen;

	AccountBackListener(AccountScreen screen) {
		this.screen = screen;		
	}

	@Override
	public void onBack() {
		screen.dismiss();
	}
	
}
