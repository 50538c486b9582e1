/*
 * Opens the change-password dialog; unlike the other rows, it receives no refresh callback from
 * the account screen.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

class PasswordClickListener implements View.OnClickListener {
	
	final AccountScreen screen;

	PasswordClickListener(AccountScreen screen) {
		this.screen = screen;		
	}

	@Override
	public void onClick(View v) {
		ChangePasswordDialog dialog=new ChangePasswordDialog(screen.activity);
		dialog.show();
	}
	
}
