/*
 * Starts ShareActivity from the share dialog's activity; buildFriendCell attaches it to the plus
 * button placed right after the last friend.
 */
package com.garvonia.suoping.share;

import android.content.Intent;
import android.view.View;

/** 进入邀请页面 */
class InviteClickListener implements View.OnClickListener
{
	final FriendShareDialog owner;
	
	InviteClickListener(FriendShareDialog owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(owner.activity, ShareActivity.class);
		owner.activity.startActivity(intent);
	}
}
