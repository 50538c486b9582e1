package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.BackListener;

/**
 * Header back action; closes the forgot-password dialog.
 */
class BackClickListener2 implements BackListener {

	final ForgotPasswordDialog owner;

	BackClickListener2(ForgotPasswordDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onBack() {
		owner.dismiss();
	}
}
