/*
 * Handles the earn-money button of the low-balance alert: it closes that alert first, then opens
 * WalletScreen on the detail page's activity.
 */
package com.garvonia.suoping.exchange;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.garvonia.suoping.offer.WalletScreen;

class OpenWalletClickListener implements OnClickListener{

	final ExchangeDetailClickListener owner;
	final AlertDialog dialog;
	
	OpenWalletClickListener(ExchangeDetailClickListener owner, final AlertDialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		new WalletScreen(owner.page.activity).show();
	}
}
