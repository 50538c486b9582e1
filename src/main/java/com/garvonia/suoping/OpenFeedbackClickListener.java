/*
 * Each click creates and shows a new FeedbackDialog owned by the PersonalActivity, with nothing
 * reused between clicks.
 */
package com.garvonia.suoping;

import android.view.View;

import com.garvonia.suoping.dialog.FeedbackDialog;

class OpenFeedbackClickListener implements View.OnClickListener {
	final PersonalActivity activity;

	OpenFeedbackClickListener(final PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		new FeedbackDialog(activity).show();
	}
}
