/*
 * Closes the owning image dialog whenever its scaled image reports a click.
 */
package com.garvonia.suoping.image;

import android.view.View;

class DismissClickListener implements OnImageClickListener {
	
	final ScaleImageDialog it;
	
	DismissClickListener(final ScaleImageDialog it) {
		this.it = it;
	}
	
	@Override
	public void onImageClick(View v) {
		it.dismiss();
	}
}
