/*
 * From the empty-offer placeholder, closes every open dialog and switches the main tab host to its
 * first tab.
 */
package com.garvonia.suoping.offer;

import android.view.View;

class TabSwitchListener implements View.OnClickListener {
	final OfferAdapter adapter;
	
	TabSwitchListener(OfferAdapter a) {
		super();
		adapter = a;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.dismissAllDialogs();
		adapter.appMain.tabHost.setCurrentTab(0);
	}
}
