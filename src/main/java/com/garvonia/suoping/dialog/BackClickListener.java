/*
 * Header-bar back handler for the settings dialog; going back dismisses that dialog.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.BackListener;

class BackClickListener implements BackListener {
	final SettingsActivity owner;
	
	BackClickListener(SettingsActivity owner) {
		this.owner=owner;
	}
	
	@Override
	public void onBack() {
		owner.dismiss();
	}
}
