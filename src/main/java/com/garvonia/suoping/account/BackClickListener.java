/*
 * Closes the owning gift dialog when the back image in its red header bar is tapped.
 */
package com.garvonia.suoping.account;

import android.view.View;

/**
 * 关闭礼包对话框
 * 
 */
class BackClickListener implements View.OnClickListener {
	final GiftDialog owner;

	BackClickListener(GiftDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
