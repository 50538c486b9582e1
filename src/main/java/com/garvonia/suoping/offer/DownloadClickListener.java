/*
 * Toggles the offer's download from the detail dialog's bottom button: starts it when the offer
 * has no data source, otherwise cancels it and restores the idle label.
 */
package com.garvonia.suoping.offer;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
	final OfferDetailDialog dialog;
	
	DownloadClickListener(OfferDetailDialog d) {
		super();
		this.dialog = d;
	}

	@Override
	public void onClick(View v) {
		if(dialog.offer.dataSource == null){
			dialog.appMain.downloadOffer(dialog.offer);
		}else{
			dialog.offer.cancelTask();
			dialog.downloadButton.setText("下载赚钱");
		}
	}
}
