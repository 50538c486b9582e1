/*
 * Each click builds and shows a fresh AccountScreen owned by the PersonalActivity, and the
 * listener keeps no other state.
 */
package com.garvonia.suoping;

import android.view.View;

import com.garvonia.suoping.dialog.AccountScreen;

class OpenAccountScreenClickListener implements View.OnClickListener {
	final PersonalActivity activity;

	OpenAccountScreenClickListener(final PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		new AccountScreen(activity).show();
	}
}
