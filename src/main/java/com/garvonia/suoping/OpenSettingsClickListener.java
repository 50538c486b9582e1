/*
 * Each click creates and shows a new SettingsActivity dialog owned by the PersonalActivity, with
 * nothing reused between clicks.
 */
package com.garvonia.suoping;

import android.view.View;

import com.garvonia.suoping.dialog.SettingsActivity;

class OpenSettingsClickListener implements View.OnClickListener {
	final PersonalActivity activity;

	OpenSettingsClickListener(final PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		new SettingsActivity(activity).show();
	}
}
