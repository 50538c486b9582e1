package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.callback.DoneListener;

/**
 * Same behaviour as OpenRecordClickListener: a new NicknameDialog for the given account on each
 * click.
 */
class OpenRecordClickListener2 implements View.OnClickListener {
	final AccountScreen owner;
	final DoneListener account;

	OpenRecordClickListener2(AccountScreen owner, DoneListener account) {
		this.owner = owner;
		this.account = account;
	}

	@Override
	public void onClick(View v) {
		NicknameDialog page=new NicknameDialog(owner.activity, account);
		page.show();
	}
}
