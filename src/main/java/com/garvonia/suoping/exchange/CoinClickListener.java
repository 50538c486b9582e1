/*
 * Row click handler in the exchange type list that opens a WalletDialog for ExchangeType.Q_BI in
 * the adapter's activity.
 */
package com.garvonia.suoping.exchange;

import android.view.View;
import android.view.View.OnClickListener;

class CoinClickListener implements OnClickListener {

	final ExchangeTypeAdapter adapter;
	
	CoinClickListener(ExchangeTypeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		new WalletDialog(adapter.context, ExchangeType.Q_BI).show();
	}

}
