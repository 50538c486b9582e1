/*
 * Keeps a reference to its dialog and, when the header reports a back press, dismisses that dialog
 * without checking or saving any input.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.BackListener;

/**
 * Header back action; closes the forgot-password dialog.
 */
class ForgotPasswordBackListener implements BackListener {

	final ForgotPasswordDialog owner;

	ForgotPasswordBackListener(ForgotPasswordDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onBack() {
		owner.dismiss();
	}
}
