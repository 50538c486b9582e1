/*
 * Shows the image dialog's drop-down when the options icon is tapped, and does nothing while the
 * menu is still null.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

class ShowMenuListener implements View.OnClickListener {

	final ImageActionDialog owner;

	ShowMenuListener(ImageActionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.menuLayout != null) {
			owner.menuLayout.setVisibility(View.VISIBLE);
		}
	}
}
