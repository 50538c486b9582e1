/*
 * Back handler for the crop dialog's title bar; it only dismisses the dialog, so nothing is saved.
 */
package com.garvonia.suoping.common;

class CropDialogBackListener implements BackListener {

	final CropDialog dialog;

	CropDialogBackListener(CropDialog cropdialog) {
		dialog = cropdialog;
	}

	public void onBack() {
		dialog.dismiss();
	}
}
