/*
 * Confirm button handler for the rebind-phone alert: it closes the alert first, then opens the
 * phone-binding page for the same account data.
 */
package com.garvonia.suoping.dialog;

import android.app.AlertDialog;
import android.view.View;

class ConfirmBindClickListener implements android.view.View.OnClickListener {

	final RebindPhoneClickListener parent;
	final AlertDialog dialog;

	ConfirmBindClickListener(RebindPhoneClickListener parent,
			AlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The activity and the account data both come from the listener that built the alert.
		BindPhonePage page = new BindPhonePage(parent.owner.activity,
				parent.phoneInfo);
		page.show();
	}

}
