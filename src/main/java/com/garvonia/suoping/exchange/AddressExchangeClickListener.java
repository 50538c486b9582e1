/*
 * Starts a commodity order from the order dialog when an address exists; otherwise it only shows a
 * toast saying no address is set.
 */
package com.garvonia.suoping.exchange;

import android.view.View;
import android.view.View.OnClickListener;

import com.garvonia.suoping.common.ProgressDialog;
import com.garvonia.suoping.common.ToastUtils;

class AddressExchangeClickListener implements OnClickListener {

	final OrderDetailDialog page;
	
	AddressExchangeClickListener(OrderDetailDialog page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if(!page.hasAddress()){
			ToastUtils.showShort(page.activity, "您尚未设置收货地址...");
		} else {
			// The loading dialog must be stored on the page before the task starts, because every
			// commodity result runnable dismisses page.loadingDialog.
			page.loadingDialog = new ProgressDialog(page.activity);
			page.loadingDialog.show();
			page.appMain.executor.execute(new CommodityExchangeTask(this));
		}
	}

}
