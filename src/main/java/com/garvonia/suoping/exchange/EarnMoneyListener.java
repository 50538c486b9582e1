/*
 * Handles the tip panel's earn-money button by opening a WalletScreen on the point-card dialog's
 * activity, leaving that dialog open.
 */
package com.garvonia.suoping.exchange;

import android.view.View;

import com.garvonia.suoping.offer.WalletScreen;

class EarnMoneyListener implements View.OnClickListener {
	final PointCardDialog dialog;

	EarnMoneyListener(PointCardDialog paramPointCardDialog) {
		dialog = paramPointCardDialog;
	}

	public void onClick(View paramView) {
		new WalletScreen(dialog.activity).show();
	}
}
