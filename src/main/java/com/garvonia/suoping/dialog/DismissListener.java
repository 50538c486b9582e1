/*
 * Closes the image dialog on click; the back icon in the top bar uses it.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

class DismissListener implements View.OnClickListener {

	final ImageActionDialog owner;

	DismissListener(ImageActionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
