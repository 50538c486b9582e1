/*
 * Click handler for the header bar's right image button; it reads the bar's save listener at click
 * time and does nothing if none is set.
 */
package com.garvonia.suoping.common;

import android.view.View;

class SaveClickListener implements android.view.View.OnClickListener {
	
	final HeaderBar bar;
	
	SaveClickListener(HeaderBar headerbar) {
		bar = headerbar;
	}
	public void onClick(View view) {
		if(bar.saveListener!= null) {
			bar.saveListener.onSave();
		}
	}
}
