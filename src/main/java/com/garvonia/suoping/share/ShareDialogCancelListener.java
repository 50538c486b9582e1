/*
 * Dismisses the ShareDialog; onCreate attaches it to the cancel icon at the card's top-right
 * corner.
 */
package com.garvonia.suoping.share;

import android.view.View;

/** 点击取消关闭对话框 */
class ShareDialogCancelListener implements View.OnClickListener
{
	final ShareDialog dialog;

	ShareDialogCancelListener(ShareDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
