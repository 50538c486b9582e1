/*
 * Each click builds and shows a fresh EarningsScreen owned by the PersonalActivity, with no state
 * kept in the listener.
 */
package com.garvonia.suoping;

import android.view.View;

import com.garvonia.suoping.dialog.EarningsScreen;

class OpenEarningsScreenClickListener implements View.OnClickListener {
	final PersonalActivity activity;

	OpenEarningsScreenClickListener(final PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		new EarningsScreen(activity).show();
	}
}
