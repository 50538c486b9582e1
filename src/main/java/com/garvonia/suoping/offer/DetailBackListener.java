/*
 * Closes the offer detail dialog when its header bar reports a back action.
 */
package com.garvonia.suoping.offer;

import com.garvonia.suoping.common.BackListener;

class DetailBackListener implements BackListener {
	final OfferDetailDialog dialog;
	
	DetailBackListener(OfferDetailDialog d) {
		super();
		this.dialog = d;
	}

	@Override
	public void onBack() {
		dialog.dismiss();
	}
}
