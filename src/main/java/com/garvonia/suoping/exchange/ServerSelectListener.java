/*
 * Stores the picked server by indexing the selected region's servers list with the spinner
 * position; the spinner is visible only after a region is chosen, so selectedRegion is set.
 */
package com.garvonia.suoping.exchange;

import com.garvonia.suoping.view.OnItemSelectedListener;

class ServerSelectListener implements OnItemSelectedListener {
	final GameCardExchangeDialog dialog;

	ServerSelectListener(GameCardExchangeDialog paramExchangeDialog) {
		dialog = paramExchangeDialog;
	}

	@Override
	public void onItemSelected(int paramInt) {
		dialog.selectedServer = ((ServerEntry) dialog.selectedRegion.servers
				.get(paramInt));
	}
}
