/*
 * Dismisses the FriendShareDialog; buildHeader attaches it to the padded panel around the back
 * arrow, so the padding is clickable too.
 */
package com.garvonia.suoping.share;

import android.view.View;

/** 关闭分享对话框 */
class ShareCardCloseListener implements View.OnClickListener
{
	final FriendShareDialog owner;
	
	ShareCardCloseListener(FriendShareDialog owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.dismiss();
	}
}
