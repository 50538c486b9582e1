/*
 * Routes the header bar's back action to dismiss the AppRewardDialog it was created for.
 */
package com.garvonia.suoping.offer;

import com.garvonia.suoping.common.BackListener;

class DialogDismissListener implements BackListener {
	private final AppRewardDialog appRewardDialog;

	DialogDismissListener(AppRewardDialog appRewardDialog) {
		this.appRewardDialog = appRewardDialog;
	}

	@Override
	public void onBack() {
		this.appRewardDialog.dismiss();
	}
}
