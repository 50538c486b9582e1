/*
 * Opens the age page when the filled-in age row is tapped, passing the account screen's refresh
 * callback along.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.callback.DoneListener;

class AgeClickListener implements View.OnClickListener{

	final AccountScreen screen;
	final DoneListener callback;

	AgeClickListener(AccountScreen screen,DoneListener callback) {
		this.screen = screen;
		this.callback=callback;		
	}
	
	@Override
	public void onClick(View v) {
		new AgePage(screen.activity,callback).show();
	}

}
