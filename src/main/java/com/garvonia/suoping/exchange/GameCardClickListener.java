/*
 * Row click handler for the game card entry in the exchange type list; opens a PointCardDialog in
 * the adapter's activity.
 */
package com.garvonia.suoping.exchange;

import android.view.View;
import android.view.View.OnClickListener;

class GameCardClickListener implements OnClickListener {

	final ExchangeTypeAdapter adapter;
	
	GameCardClickListener(ExchangeTypeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		new PointCardDialog(adapter.context).show();
	}

}
