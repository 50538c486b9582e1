/*
 * Opens a full-screen gallery dialog on click, showing the task's URL list from its current index.
 */
package com.garvonia.suoping.image;

import android.view.View;

import com.garvonia.suoping.offer.GalleryDialog;

class ImagePreviewClickListener implements View.OnClickListener {
	
	final ImageLoadTask it;
	
	ImagePreviewClickListener(final ImageLoadTask it) {
		this.it = it;
	}
	
	@Override
	public void onClick(View v) {
		
		new GalleryDialog(it.activity , android.R.style.Theme, it.urls, it.index).show();
	}
}
