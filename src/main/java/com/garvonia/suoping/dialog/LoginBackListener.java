/*
 * Back-button handler for LoginDialog's header. A back press only dismisses the dialog.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.BackListener;

class LoginBackListener implements BackListener {
	
	final LoginDialog dialog;
	
	LoginBackListener(LoginDialog d) {
		this.dialog = d;
	}

	@Override
	public void onBack() {
		dialog.dismiss();
	}
	
}
