/*
 * Handles the "later" button of the low-balance alert built by ExchangeDetailClickListener,
 * closing only that alert.
 */
package com.garvonia.suoping.exchange;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class DismissClickListener implements OnClickListener{

	final ExchangeDetailClickListener owner;
	final AlertDialog dialog;
	
	DismissClickListener(ExchangeDetailClickListener owner, final AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
