/*
 * Hides the image dialog's drop-down when the overlay is tapped while the menu shows; it never
 * shows the menu, since ShowMenuListener does that.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

class MenuToggleListener implements View.OnClickListener {

	final ImageActionDialog owner;

	MenuToggleListener(ImageActionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.menuLayout != null
				&& owner.menuLayout.getVisibility() == View.VISIBLE) {
			owner.menuLayout.setVisibility(View.GONE);
		}
	}
}
