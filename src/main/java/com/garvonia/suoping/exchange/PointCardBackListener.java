/*
 * Closes the point-card dialog when the back icon area in its red header is tapped.
 */
package com.garvonia.suoping.exchange;

import android.view.View;

class PointCardBackListener implements View.OnClickListener {

	final PointCardDialog dialog;

	PointCardBackListener(PointCardDialog paramPointCardDialog) {
		dialog = paramPointCardDialog;
	}

	public void onClick(View paramView) {
		dialog.dismiss();
	}
}
