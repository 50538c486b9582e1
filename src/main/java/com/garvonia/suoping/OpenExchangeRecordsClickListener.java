/*
 * Each click creates and shows a new ExchangeRecordsActivity dialog owned by the PersonalActivity,
 * with nothing reused between clicks.
 */
package com.garvonia.suoping;

import android.view.View;

import com.garvonia.suoping.dialog.ExchangeRecordsActivity;

class OpenExchangeRecordsClickListener implements View.OnClickListener {
	final PersonalActivity activity;

	OpenExchangeRecordsClickListener(final PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		new ExchangeRecordsActivity(activity).show();
	}
}
