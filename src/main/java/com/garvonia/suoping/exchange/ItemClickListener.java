/*
 * Opens the next screen for a tapped list product: coupons get a WebViewDialog, every other type
 * gets an ExchangeDetailPage on the adapter's activity.
 */
package com.garvonia.suoping.exchange;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final ExchangeListAdapter adapter;
	final com.garvonia.suoping.database.Product item;

	ItemClickListener(ExchangeListAdapter paramExchangeListAdapter,
			com.garvonia.suoping.database.Product paramProduct) {
		adapter = paramExchangeListAdapter;
		item = paramProduct;
	}

	public void onClick(View paramView) {
		if (this.item.type == com.garvonia.suoping.database.ProductType.COUPON) {
			new WebViewDialog(this.adapter.context, this.item).show();
			return;
		}
		new ExchangeDetailPage(this.adapter.context,
				this.item).show();
	}
}
