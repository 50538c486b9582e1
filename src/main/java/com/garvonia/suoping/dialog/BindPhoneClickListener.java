/*
 * Opens the phone-binding page when the unbound phone row is tapped, and hands it the account
 * screen's refresh callback.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.callback.DoneListener;

class BindPhoneClickListener implements View.OnClickListener {
	
	final AccountScreen screen;
	final DoneListener callback;

	BindPhoneClickListener(AccountScreen screen,DoneListener callback) {
		this.screen = screen;
		this.callback=callback;		
	}

	@Override
	public void onClick(View v) {
		new BindPhonePage(screen.activity,callback).show();
	}
	
}
