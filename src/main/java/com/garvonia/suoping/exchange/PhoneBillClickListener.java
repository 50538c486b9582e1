/*
 * Row click handler in the exchange type list that opens a WalletDialog for ExchangeType.HUA_FEI
 * in the adapter's activity.
 */
package com.garvonia.suoping.exchange;

import android.view.View;
import android.view.View.OnClickListener;

class PhoneBillClickListener implements OnClickListener {

	final ExchangeTypeAdapter adapter;
	
	PhoneBillClickListener(ExchangeTypeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		new WalletDialog(adapter.context, ExchangeType.HUA_FEI).show();
	}

}
