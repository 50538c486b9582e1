/*
 * Claim button handler for CongratsDialog. It shows a progress dialog, constructed with false, and
 * stores it on the dialog. It then runs SmashEggTask on the app executor; that task later posts
 * DismissDialogsTask to close both dialogs.
 */
package com.garvonia.suoping.account;

import android.view.View;

import com.garvonia.suoping.common.ProgressDialog;

class ClaimButtonListener implements View.OnClickListener {
	final CongratsDialog congratsDialog;
	ClaimButtonListener(CongratsDialog dialog) {
		this.congratsDialog = dialog;
	}

	@Override
	public void onClick(View v) {
		congratsDialog.loadingDialog = new ProgressDialog(congratsDialog.activity, false);
		congratsDialog.loadingDialog.show();
		congratsDialog.appMain.executor.execute(new SmashEggTask(this));
	}
}
