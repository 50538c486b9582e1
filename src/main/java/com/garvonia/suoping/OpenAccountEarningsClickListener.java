/*
 * Each click builds and shows a fresh EarningsScreen owned by the AccountActivity, and the
 * listener keeps no other state.
 */
package com.garvonia.suoping;

import android.view.View;

import com.garvonia.suoping.dialog.EarningsScreen;

class OpenAccountEarningsClickListener implements View.OnClickListener {
	final AccountActivity activity;

	OpenAccountEarningsClickListener(final AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		new EarningsScreen(activity).show();
	}
}
