/*
 * Rebuilds the account dialog's whole content view when a sub-page reports it is done, so edited
 * profile values show up.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.callback.DoneListener;

class AccountRefreshListener implements DoneListener {
	
	final AccountScreen screen;

	AccountRefreshListener(AccountScreen screen) {
		this.screen = screen;		
	}

	@Override
	public void onDone() {	
		screen.setContentView(screen.createContentView());
	}
}
