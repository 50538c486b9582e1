/*
 * Back-button handler for QuickSettingsDialog's header. A back press dismisses the dialog, which
 * also runs its onStop.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.BackListener;

class QuickSettingsBackListener implements BackListener {
	
	final QuickSettingsDialog dialog;
	
	QuickSettingsBackListener(QuickSettingsDialog d) {
		this.dialog = d;
	}

	@Override
	public void onBack() {
		dialog.dismiss();
	}
	
}
