/*
 * Header back handler for the game web dialog; it dismisses the dialog and closes the page.
 */
package com.garvonia.suoping.promo;

import com.garvonia.suoping.common.BackListener;

class GameWebBackListener implements BackListener {
    final GameWebDialog dialog;

    GameWebBackListener(GameWebDialog d) {
		this.dialog = d;
	}

	@Override
	public void onBack() {
		this.dialog.dismiss();
	}
}
