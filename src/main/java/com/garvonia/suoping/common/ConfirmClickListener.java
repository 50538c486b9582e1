/*
 * Click handler for MessageDialog's button: it closes the dialog first, then calls the confirm
 * listener if one was given.
 */
package com.garvonia.suoping.common;

import android.view.View;

class ConfirmClickListener implements android.view.View.OnClickListener {

	final MessageDialog dialog;

	ConfirmClickListener(MessageDialog messagedialog) {
		dialog = messagedialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
		
		if (dialog.listener != null) {
			dialog.listener.onConfirm();
		}
	}
}
