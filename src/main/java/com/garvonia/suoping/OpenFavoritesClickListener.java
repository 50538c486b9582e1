/*
 * Each click creates and shows a new FavoritesActivity dialog owned by the PersonalActivity, with
 * nothing reused between clicks.
 */
package com.garvonia.suoping;

import android.view.View;

import com.garvonia.suoping.dialog.FavoritesActivity;

class OpenFavoritesClickListener implements View.OnClickListener {
	final PersonalActivity activity;

	OpenFavoritesClickListener(final PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		new FavoritesActivity(activity).show();
	}
}
