/*
 * Opens a new detail dialog for the tapped row's offer, using the adapter's activity as context.
 */
package com.garvonia.suoping.offer;

import android.view.View;

class OfferItemClickListener implements View.OnClickListener {
	final OfferAdapter adapter;
	final AppItem offer;
	
	OfferItemClickListener(OfferAdapter a, AppItem o) {
		super();
		adapter = a;
		offer = o;
	}

	@Override
	public void onClick(View v) {
		new OfferDetailDialog(adapter.activity, offer).show();
	}
}
