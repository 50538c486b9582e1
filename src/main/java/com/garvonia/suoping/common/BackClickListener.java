/*
 * Click handler for the header bar's back button; it reads the bar's back listener at click time,
 * so a listener set later still works.
 */
package com.garvonia.suoping.common;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {

	final HeaderBar bar;

	BackClickListener(HeaderBar headerbar) {
		bar = headerbar;
	}

	public void onClick(View view) {
		if (bar.backListener != null) {
			bar.backListener.onBack();
		}
	}
}
