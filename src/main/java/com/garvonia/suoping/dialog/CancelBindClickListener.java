/*
 * Cancel button handler for the rebind-phone confirmation alert: it only dismisses that alert and
 * leaves the current binding as it was.
 */
package com.garvonia.suoping.dialog;

import android.app.AlertDialog;
import android.view.View;

class CancelBindClickListener implements android.view.View.OnClickListener {
	final RebindPhoneClickListener parent;
	final AlertDialog dialog;

	CancelBindClickListener(RebindPhoneClickListener parent,
			AlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
