/*
 * Row click handler in the exchange type list that opens a WalletDialog for ExchangeType.ALIPAY in
 * the adapter's activity.
 */
package com.garvonia.suoping.exchange;

import android.view.View;
import android.view.View.OnClickListener;

class AlipayClickListener implements OnClickListener {

	final ExchangeTypeAdapter adapter;
	
	AlipayClickListener(ExchangeTypeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		new WalletDialog(adapter.context, ExchangeType.ALIPAY).show();
	}

}
