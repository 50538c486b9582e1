/*
 * Click handler for the right button of CommonActivity's back prompt; it closes the prompt before
 * finishing the activity.
 */
package com.garvonia.suoping.common;

import android.app.AlertDialog;
import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {

	final CommonActivity activity;
	final AlertDialog dialog;

	FinishClickListener(CommonActivity commonactivity, AlertDialog alertdialog) {
		activity = commonactivity;
		dialog = alertdialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
		activity.finish();
	}
}
