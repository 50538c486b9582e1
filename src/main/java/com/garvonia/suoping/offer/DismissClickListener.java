/*
 * Closes the given WalletScreen on any click of its attached view.
 */
package com.garvonia.suoping.offer;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final WalletScreen dialog;
	
	DismissClickListener(WalletScreen d){
		dialog =d;
	}
	
	public void onClick(View v) {
		dialog.dismiss();
	}

}
