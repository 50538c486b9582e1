/*
 * Each click creates and shows a new about page owned by the PersonalActivity; nothing is kept
 * between clicks.
 */
package com.garvonia.suoping;

import android.view.View;

import com.garvonia.suoping.dialog.AboutPage;

class OpenAboutClickListener implements View.OnClickListener {
	final PersonalActivity activity;

	OpenAboutClickListener(final PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		new AboutPage(activity).show();
	}
}
