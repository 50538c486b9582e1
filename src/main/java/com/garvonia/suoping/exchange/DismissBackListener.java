/*
 * Header back handler that dismisses the OrderDetailDialog it was built with.
 */
package com.garvonia.suoping.exchange;

import com.garvonia.suoping.common.BackListener;

class DismissBackListener implements BackListener {

	final OrderDetailDialog dialog;
	
	DismissBackListener(OrderDetailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onBack() {
		dialog.dismiss();
	}

}
