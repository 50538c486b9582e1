/*
 * Same behaviour as OpenDetailClickListener: it opens a new description page for the given account
 * object on each click, using the account screen's activity.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.callback.DoneListener;

class OpenDetailClickListener2 implements View.OnClickListener {

	final AccountScreen owner;
	final DoneListener account;

	OpenDetailClickListener2(AccountScreen owner, DoneListener account) {
		this.owner = owner;
		this.account = account;
	}

	@Override
	public void onClick(View v) {
		DescPage page = new DescPage(owner.activity, account);
		page.show();
	}

}
