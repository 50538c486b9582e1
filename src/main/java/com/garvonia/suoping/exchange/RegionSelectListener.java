/*
 * Records the picked region in the exchange dialog, clears any earlier server choice, and shows
 * the server spinner filled with that region's server names, or hides it when there are none.
 */
package com.garvonia.suoping.exchange;

import android.view.View;

import com.garvonia.suoping.view.OnItemSelectedListener;

class RegionSelectListener implements OnItemSelectedListener {
	final GameCardExchangeDialog dialog;

	RegionSelectListener(GameCardExchangeDialog paramExchangeDialog) {
		dialog = paramExchangeDialog;
	}

	@Override
	public void onItemSelected(int paramInt) {
		// The position indexes regions directly, relying on the spinner list being built in the
		// same order.
		dialog.selectedRegion = ((ServerArea) dialog.regions.get(paramInt));
		dialog.selectedServer = null;
		if (dialog.selectedRegion.getServerNames().isEmpty()){
			dialog.serverSpinner.setVisibility(View.GONE);
		}else{
			dialog.serverSpinner.setVisibility(View.VISIBLE);
			dialog.serverSpinner.setList(dialog.selectedRegion
					.getServerNames());
		}
	}
}
