/*
 * Each click builds and shows a new LuckyEggDialog for the AccountActivity; no dialog is reused
 * between clicks.
 */
package com.garvonia.suoping;

import android.view.View;

import com.garvonia.suoping.account.LuckyEggDialog;

class OpenAccountDialogClickListener implements View.OnClickListener {
	final AccountActivity activity;

	OpenAccountDialogClickListener(final AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		new LuckyEggDialog(activity).show();
	}
}
