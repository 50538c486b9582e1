/*
 * Opens the same age page as AgeClickListener, for the row shown while no positive age is stored,
 * passing the refresh callback along.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.callback.DoneListener;

class SetAgeClickListener implements View.OnClickListener{

	final AccountScreen screen;
	final DoneListener callback;

	SetAgeClickListener(AccountScreen screen,DoneListener callback) {
		this.screen = screen;
		this.callback=callback;		
	}
	
	@Override
	public void onClick(View v) {		
		new AgePage(screen.activity,callback).show();
	}
}
