/*
 * Header back handler that dismisses the ExchangeDetailPage it was built with.
 */
package com.garvonia.suoping.exchange;

import com.garvonia.suoping.common.BackListener;

class BackClickListener implements BackListener {

	final ExchangeDetailPage page;
	
	BackClickListener(ExchangeDetailPage page) {
		this.page = page;
	}

	@Override
	public void onBack() {
		page.dismiss();
	}

}
