/*
 * Opens an AppRewardDialog for one gift row. It passes the install record and a flag for whether
 * the row is in the today section; GiftListAdapter sets that flag when it builds the row.
 */
package com.garvonia.suoping.account;

import android.view.View;

import com.garvonia.suoping.database.AppInstallRecord;
import com.garvonia.suoping.offer.AppRewardDialog;

class GiftClickListener implements View.OnClickListener {
	final GiftListAdapter adapter;
	final AppInstallRecord gift;
	final boolean today;
	GiftClickListener(GiftListAdapter list, AppInstallRecord g, boolean isToday) {
		this.adapter = list;
		this.gift = g;
		this.today = isToday;
	}
	@Override
	public void onClick(View view) {
		AppRewardDialog rewardDialog = new AppRewardDialog(adapter.activity, gift, today);
		rewardDialog.show();
	}
}
