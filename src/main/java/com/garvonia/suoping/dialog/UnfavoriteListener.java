/*
 * Sets the dialog item's priority to 0, confirms with a toast, hides the drop-down and closes the
 * dialog.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.common.ToastUtils;

class UnfavoriteListener implements View.OnClickListener {

	final ImageActionDialog owner;

	UnfavoriteListener(ImageActionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.item.setPriority(0L);
		ToastUtils.showLong(owner.activity, "收藏已取消");
		if (owner.menuLayout != null) {
			owner.menuLayout.setVisibility(View.GONE);
		}
		owner.dismiss();
	}
}
