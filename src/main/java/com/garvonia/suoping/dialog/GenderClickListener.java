/*
 * Opens the gender page when the filled-in gender row is tapped, passing along the account
 * screen's refresh callback.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.callback.DoneListener;

class GenderClickListener implements View.OnClickListener{

	final AccountScreen screen;
	final DoneListener callback;

	GenderClickListener(AccountScreen screen,DoneListener callback) {
		this.screen = screen;
		this.callback=callback;		
	}
	
	@Override
	public void onClick(View v) {
		
		new GenderPage(screen.activity,callback).show();
	}

}
