/*
 * Opens a new info dialog on each click, with a fixed title and the about-description string
 * resource as its text.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.R;

class AboutClickListener implements View.OnClickListener {

	final AboutPage owner;

	AboutClickListener(AboutPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		InfoDialog page = new InfoDialog(owner.activity, "软件说明",
				R.string.about_desc, true, 0);
		page.show();
	}

}
