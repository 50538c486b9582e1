/*
 * Settings menu handler that opens a new quick-settings dialog on each click, using the settings
 * dialog's activity.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

class ShortcutClickListener implements View.OnClickListener {

    final SettingsActivity owner;

	ShortcutClickListener(SettingsActivity owner) {
		this.owner=owner;
	}
	
	@Override
	public void onClick(View v) {
		QuickSettingsDialog page=new QuickSettingsDialog(owner.activity);
		page.show();
	}
	
}
