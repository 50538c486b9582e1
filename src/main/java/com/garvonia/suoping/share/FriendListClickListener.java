/*
 * Opens FriendListDialog with the owner's friends list as read at click time, from the rotated
 * arrow in grid cell 4.
 */
package com.garvonia.suoping.share;

import android.view.View;

/** 点击显示全部朋友 */
class FriendListClickListener implements View.OnClickListener
{
	final FriendShareDialog owner;
	
	FriendListClickListener(FriendShareDialog owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		new FriendListDialog(owner.activity, owner.friends).show();
	}
}
