/*
 * Each click creates and shows a new EarningsActivity dialog owned by the PersonalActivity, with
 * no state kept between clicks.
 */
package com.garvonia.suoping;

import android.view.View;

import com.garvonia.suoping.dialog.EarningsActivity;

class OpenEarningsClickListener implements View.OnClickListener {
	final PersonalActivity activity;

	OpenEarningsClickListener(final PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		new EarningsActivity(activity).show();
	}
}
