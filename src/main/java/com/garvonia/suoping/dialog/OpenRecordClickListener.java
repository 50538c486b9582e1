/*
 * Opens a new nickname dialog for the given account object on each click, using the account
 * screen's activity.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.callback.DoneListener;

class OpenRecordClickListener implements View.OnClickListener {
	final AccountScreen owner;
	final DoneListener account;

	OpenRecordClickListener(AccountScreen owner, DoneListener account) {
		this.owner = owner;
		this.account = account;
	}

	@Override
	public void onClick(View v) {
		NicknameDialog page=new NicknameDialog(owner.activity, account);
		page.show();
	}
	
}
