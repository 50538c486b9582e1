/*
 * Opens an AddressDialog over the order dialog; once an address is saved, AddressSavedListener
 * rebuilds that order dialog's content.
 */
package com.garvonia.suoping.exchange;

import android.view.View;
import android.view.View.OnClickListener;

import com.garvonia.suoping.dialog.AddressDialog;

class AddressEditClickListener implements OnClickListener {

	final OrderDetailDialog dialog;
	
	AddressEditClickListener(OrderDetailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		new AddressDialog(dialog.activity, new AddressSavedListener(this)).show();
	}

}
