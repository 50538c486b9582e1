/*
 * Click handler for the left button of CommonActivity's back prompt; it closes the prompt and
 * leaves the activity running.
 */
package com.garvonia.suoping.common;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {
	
	final CommonActivity activity;
	final AlertDialog dialog;
	
	DismissClickListener(CommonActivity commonactivity, AlertDialog alertdialog) {
		activity = commonactivity;
		dialog = alertdialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
	}
}
