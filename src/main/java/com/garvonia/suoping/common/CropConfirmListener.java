/*
 * Click handler for the crop dialog's confirm button: it dismisses the dialog, takes the cropped
 * bitmap from the crop view and hands it to the dialog to save as a JPEG.
 */
package com.garvonia.suoping.common;

import android.graphics.Bitmap;
import android.view.View;

import com.garvonia.suoping.view.CropBitmapView;

class CropConfirmListener implements android.view.View.OnClickListener {

	final CropDialog dialog;
	final CropBitmapView cropView;

	CropConfirmListener(CropDialog cropdialog, CropBitmapView cropbitmapview) {
		dialog = cropdialog;
		cropView = cropbitmapview;
	}

	public void onClick(View view) {
		dialog.dismiss();
		Bitmap bitmap = cropView.getCroppedBitmap();
		dialog.saveBitmap(bitmap);

	}
}
