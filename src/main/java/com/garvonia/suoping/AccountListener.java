/*
 * Relays a dialog's confirm and cancel results back to the account activity, posting each as its
 * own runnable on the UI thread.
 */
package com.garvonia.suoping;

import com.garvonia.suoping.callback.ConfirmListener;

class AccountListener implements ConfirmListener {
	final AccountActivity activity;
	
	AccountListener(AccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		activity.runOnUiThread(new GiftPromptRunnable(this));
	}

	@Override
	public void onCancel() {
		activity.runOnUiThread(new DismissProgressRunnable(this));
	}
}
