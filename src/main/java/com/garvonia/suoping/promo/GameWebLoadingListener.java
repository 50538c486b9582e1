/*
 * Links the web view's load events to the dialog: showLoading makes the spinner overlay visible
 * and hideLoading hides it again.
 */
package com.garvonia.suoping.promo;

import android.view.View;

import com.garvonia.suoping.account.PageLoadListener;

class GameWebLoadingListener implements PageLoadListener {
    final GameWebDialog dialog;

    GameWebLoadingListener(GameWebDialog d) {
		this.dialog = d;
	}

	@Override
	public void showLoading() {
		this.dialog.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading() {
		this.dialog.loadingView.setVisibility(View.GONE);
	}
}
