/*
 * Starts the offer's download from the reward button when there is no data source, and otherwise
 * cancels the running task, leaving labels unchanged.
 */
package com.garvonia.suoping.offer;

import android.view.View;

class RewardClickListener implements View.OnClickListener {
	final OfferDetailDialog dialog;
	
	RewardClickListener(OfferDetailDialog d) {
		super();
		this.dialog = d;
	}

	@Override
	public void onClick(View v) {
		if(dialog.offer.dataSource == null){
			dialog.appMain.downloadOffer(dialog.offer);
		}else{
			dialog.offer.cancelTask();
		}
	}
}
