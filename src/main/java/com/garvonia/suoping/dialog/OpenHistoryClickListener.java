/*
 * Opens a new gender page for the given account object on each click, using the account screen's
 * activity.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.callback.DoneListener;

class OpenHistoryClickListener implements View.OnClickListener{

	final AccountScreen owner;
	final DoneListener account;

	OpenHistoryClickListener(AccountScreen owner, DoneListener account) {
		this.owner = owner;
		this.account = account;
	}

	@Override
	public void onClick(View v) {
		GenderPage page = new GenderPage(owner.activity, account);
		page.show();
	}

}
