/*
 * Runs after an address save and replaces the order dialog's whole content view with a new one
 * from createContentView, reached through the click listener that opened the address dialog.
 */
package com.garvonia.suoping.exchange;

import com.garvonia.suoping.callback.DoneListener;

class AddressSavedListener implements DoneListener {

	final AddressEditClickListener owner;
	
	AddressSavedListener(AddressEditClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onDone() {
		owner.dialog.setContentView(owner.dialog.createContentView());
	}

}
