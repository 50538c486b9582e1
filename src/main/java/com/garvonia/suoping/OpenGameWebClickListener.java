/*
 * Each click creates and shows a new GameWebDialog owned by the PersonalActivity, with nothing
 * reused between clicks.
 */
package com.garvonia.suoping;

import android.view.View;

import com.garvonia.suoping.promo.GameWebDialog;

class OpenGameWebClickListener implements View.OnClickListener {
	final PersonalActivity activity;

	OpenGameWebClickListener(final PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		new GameWebDialog(activity).show();
	}
}
