/*
 * Shows or hides the lock screen's tool row on each click. The activity's isRunning flag holds
 * whether the row is shown, and the bar behind the row is dimmed while it is shown.
 */
package com.garvonia.suoping;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

class BarToggleListener implements View.OnClickListener {
	final LockActivity lockActivity;
	final LinearLayout barLayout;
	
	BarToggleListener(LockActivity lockActivity, LinearLayout linearLayout) {
		this.lockActivity = lockActivity;
		this.barLayout = linearLayout;
	}
	
	@Override
	public void onClick(View view) {
		// There is nothing to toggle until the activity has built its tool row.
		if (lockActivity.toolRow == null) return;
		
		if (lockActivity.isRunning) {
			lockActivity.toolRow.setVisibility(View.GONE);
			lockActivity.isRunning = false;
			barLayout.setBackgroundColor(Color.TRANSPARENT);
		} else {
			lockActivity.toolRow.setVisibility(View.VISIBLE);
			barLayout.setBackgroundColor(Color.BLACK);
			// The alpha applies to the black color drawable set just above, so the bar is about
			// half transparent (128 of 255).
			barLayout.getBackground().setAlpha(128);
			lockActivity.isRunning = true;
		}
	}
}
